/*
 * Declares admin storage: single, varargs and list inserts, update and delete, lookups by id, and
 * queries filtered by an app id. Results come back as plain values, LiveData or RxJava Flowable
 * streams.
 */
package io.zaldara.carrotquestchat.db;

import androidx.lifecycle.LiveData;

import io.reactivex.Flowable;

import java.util.List;

public interface AdminDao {
    void insert(Admin admin);

    void insert(Admin... author);

    void insert(List<Admin> items);

    void delete(Admin admin);

    void update(Admin admin);

    LiveData<Admin> loadById(String id);

    Admin getById(String id);

    LiveData<List<Admin>> loadAll();

    List<Admin> getAll(String appId);

    List<Admin> getAdminNameStartWith(String str, String appId);

    Flowable<Admin> getAdmin(String appId);

    Flowable<List<Admin>> getAdminsList(String appId);

    LiveData<List<Admin>> loadAll(String appId);
}
