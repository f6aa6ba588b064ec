/*
 * Pairs response metadata with a list of CategoryResponse entries.
 */
package io.zaldara.carrotquestchat.http.models.kb

import io.zaldara.cqandroid_lib.network.responses.base.Meta

data class CategoriesResponse(val meta: Meta, val data: ArrayList<CategoryResponse>)
