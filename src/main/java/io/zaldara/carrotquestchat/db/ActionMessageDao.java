/*
 * Declares the stored operations for action messages: insert, update and delete one entity, look
 * one up by id, or observe all of them.
 */
package io.zaldara.carrotquestchat.db;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface ActionMessageDao {
    void insert(ActionMessage action);

    void delete(ActionMessage action);

    void update(ActionMessage action);

    ActionMessage getById(String id);

    LiveData<List<ActionMessage>> loadAll();
}
