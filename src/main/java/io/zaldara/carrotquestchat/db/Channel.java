/*
 * Room entity for a chat channel of an app, keyed by string id. It is built from a ChannelResponse
 * plus an app id when fetched, and ChannelDao_Impl rebuilds it through the no-argument
 * constructor, the setters and the public appId field.
 */
package io.zaldara.carrotquestchat.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import io.zaldara.carrotquestchat.http.models.channels.ChannelResponse;

@Entity
public class Channel {
    @PrimaryKey
    @NonNull
    private String id = "";
    private String name;
    /**
     * Stored as an integer column holding 1 or 0.
     */
    private boolean readPermission;
    /**
     * appId is public and has no accessors; ChannelDao_Impl reads and writes the field directly,
     * and every channel query filters on it.
     */
    public String appId;
    private String type;

    public Channel() {
    }

    @Ignore
    public Channel(ChannelResponse response, String appId) {
        this.id = response.getId();
        this.name = response.getName();
        this.readPermission = response.getReadPermission();
        this.appId = appId;
        this.type = response.getType();
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isReadPermission() {
        return readPermission;
    }

    public void setReadPermission(boolean readPermission) {
        this.readPermission = readPermission;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
