/*
 * Declares app storage. Writes take AppPojo rows while reads return App wrappers, either as single
 * values, LiveData, a Flowable list stream or a plain list.
 */
package io.zaldara.carrotquestchat.db;

import androidx.lifecycle.LiveData;

import io.reactivex.Flowable;

import java.util.List;

public interface AppDao {
    void insert(AppPojo author);

    void insert(List<AppPojo> items);

    void update(AppPojo item);

    LiveData<App> loadById(String id);

    App getById(String id);

    void deleteAppById(String id);

    void delete();

    LiveData<List<App>> loadAll();

    Flowable<List<App>> getAllObservable();

    List<App> getAll();
}
