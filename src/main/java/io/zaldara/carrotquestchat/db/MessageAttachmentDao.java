/*
 * Room DAO for MessageAttachment rows: insert replaces a row with the same id, delete and update
 * match a row by id, and lookup by id returns null when no row matches.
 */
package io.zaldara.carrotquestchat.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface MessageAttachmentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE,  entity=MessageAttachment.class)
    void insert(MessageAttachment messageAttachment);

    @Delete
    void delete(MessageAttachment messageAttachment);

    @Update
    void update(MessageAttachment messageAttachment);

    @Query("SELECT * FROM MessageAttachment WHERE id = :attachmentId")
    MessageAttachment getAttachmentById(String attachmentId);
}
