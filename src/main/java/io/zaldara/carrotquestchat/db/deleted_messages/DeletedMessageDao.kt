/*
 * Room access to the deleted_message table. Inserting a row whose messageId is already stored
 * replaces that row. Reads return Flowable lists, either of all rows or of one conversation's
 * rows. Deletion removes a single row by its messageId.
 */
package io.zaldara.carrotquestchat.db.deleted_messages

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

@Dao
interface DeletedMessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(deletedMessage: DeletedMessage)

    /**
     * Room re-emits this Flowable with a fresh list each time the deleted_message table changes.
     */
    @Query("SELECT * from deleted_message")
    fun getAllDeletedMessages(): Flowable<List<DeletedMessage>>

    @Query("SELECT * from deleted_message where conversationId = :conversationId")
    fun getAllDeletedMessagesByConversationId(conversationId: String): Flowable<List<DeletedMessage>>

    @Query("DELETE from deleted_message where messageId = :messageId")
    fun deleteByMessageId(messageId: String)
}
