/*
 * Room table row recording one deleted message, keyed by messageId so each message is stored once,
 * together with its conversation.
 */
package io.zaldara.carrotquestchat.db.deleted_messages

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "deleted_message")
data class DeletedMessage(
    @PrimaryKey
    val messageId: String,
    val conversationId: String)
