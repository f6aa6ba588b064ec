/*
 * DAO for commands: upsert one command, or list all of an app's commands.
 */
package io.zaldara.carrotquestchat.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CommandDao {
    /**
     * REPLACE is keyed on the appId and command pair, so re-inserting a command updates its
     * description, type and usage.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Command command);

    @Query("SELECT * FROM Command WHERE appId = :appId")
    List<Command> getCommands(String appId);
}
