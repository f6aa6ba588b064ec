/*
 * Wraps a single knowledge-base article together with response metadata, read by Gson from the
 * "meta" and "data" keys.
 */
package io.zaldara.carrotquestchat.http.models.kb

import com.google.gson.annotations.SerializedName
import io.zaldara.cqandroid_lib.network.responses.base.Meta

data class ArticleByIdResponse(@SerializedName("meta")
                               val meta: Meta,
                               @SerializedName("data")
                               val data: ArticleResponse)
