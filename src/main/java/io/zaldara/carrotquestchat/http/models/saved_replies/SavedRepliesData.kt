/*
 * Groups a list of SavedReply items with an integer count held apart from the list.
 */
package io.zaldara.carrotquestchat.http.models.saved_replies

import java.util.ArrayList

internal data class SavedRepliesData(
    val items: ArrayList<SavedReply>,
    val count: Int
)
