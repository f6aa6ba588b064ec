/*
 * Message contract extending chatkit's MessageContentType with sender ids, a type, an integer
 * store state and edit and delete flags.
 */
package io.zaldara.carrotquestchat.db;

import com.stfalcon.chatkit.commons.models.MessageContentType;

public interface ICarrotMessage extends MessageContentType {
    String getFromAdminId();
    String getFromUserId();
    String getType();

    int getStoreType();
    boolean inEditProcess();
    boolean isEdited();
    boolean isDelete();

    /**
     * Interface constants, implicitly public static final and numbered from 0.
     */
    int COMMON = 0;
    int ERROR = 1;
    int DRAFT = 2;
    int PROGRESS = 3;
}
