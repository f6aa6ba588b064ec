/*
 * Uses the same meta-and-data envelope as ArticleByIdResponse, but data holds an ArrayList of
 * ArticleResponse entries.
 */
package io.zaldara.carrotquestchat.http.models.kb

import com.google.gson.annotations.SerializedName
import io.zaldara.cqandroid_lib.network.responses.base.Meta

data class ArticlesResponse(@SerializedName("meta")
                            val meta: Meta,
                            @SerializedName("data")
                            val data: ArrayList<ArticleResponse>)
