/*
 * DAO for channels: a single-row upsert, blocking lookups by app id and by name pattern, a
 * read-permission check, and two observable forms of an app's channel list that refresh when the
 * Channel table changes.
 */
package io.zaldara.carrotquestchat.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface ChannelDao {
    /**
     * REPLACE overwrites a stored channel that has the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Channel channel);

    @Query("SELECT * FROM Channel WHERE appId = :appId")
    List<Channel> getChannels(String appId);

    /**
     * name is a LIKE pattern.
     */
    @Query("SELECT * FROM Channel WHERE appId = :appId AND name LIKE :name")
    List<Channel> getChannelsContains(String appId, String name);

    /**
     * Emits the app's channels, then emits again after each write to the Channel table.
     */
    @Query("SELECT * FROM Channel WHERE appId = :appId")
    Flowable<List<Channel>> getChannelsFlowable(String appId);

    /**
     * The same query as getChannelsFlowable, delivered as LiveData that runs the query while it is
     * observed and again after each change to the Channel table.
     */
    @Query("SELECT * FROM Channel WHERE appId = :appId")
    LiveData<List<Channel>> loadAll(String appId);

    /**
     * False also when the channel is not stored.
     */
    @Query("SELECT readPermission FROM Channel WHERE appId = :appId AND id = :channelId")
    boolean isReadPermission(String appId, String channelId);
}
