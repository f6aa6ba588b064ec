/*
 * Room entity holding one action of a message: its id as primary key plus type, body and the id of
 * the next branch, each exposed through a plain getter and setter.
 */
package io.zaldara.carrotquestchat.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One chat-bot action (answer button or property field) of a message, referenced from
 * Message.actionsIds.
 */
@Entity
public class ActionMessage {
    @PrimaryKey
    @NonNull
    private String id = "";
    private String type;
    private String body;
    private String nextBranchId;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getNextBranchId() {
        return nextBranchId;
    }

    public void setNextBranchId(String nextBranchId) {
        this.nextBranchId = nextBranchId;
    }
}
