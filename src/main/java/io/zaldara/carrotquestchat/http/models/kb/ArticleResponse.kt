/*
 * Holds one article's fields; ArticleByIdResponse and ArticlesResponse both use it as their data
 * payload.
 */
package io.zaldara.carrotquestchat.http.models.kb

import com.google.gson.annotations.SerializedName

/**
 * Only description is renamed, from the JSON key "short_description"; every other property is
 * matched by Gson through its Kotlin name.
 */
data class ArticleResponse(val id: String,
                          val app: String,
                          val category: String,
                          val public: Boolean,
                          val name: String,
                          val created: String,
                          val updated: String,
                          @SerializedName("short_description")
                          val description: String,
                          val priority: Int,
                          val content: String,
                          val quote: String)
