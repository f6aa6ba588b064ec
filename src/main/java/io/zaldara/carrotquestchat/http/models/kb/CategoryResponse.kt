/*
 * One category entry in CategoriesResponse; priority and countArticlesInCategory are integers, all
 * other properties strings.
 */
package io.zaldara.carrotquestchat.http.models.kb

data class CategoryResponse(val id: String,
                            val name: String,
                            val app: String,
                            val icon: String,
                            val priority: Int,
                            val countArticlesInCategory: Int)
