/*
 * Inserts, updates and deletes user app tags, and streams one app id's tags as a Flowable.
 */
package io.zaldara.carrotquestchat.db;

import io.reactivex.Flowable;

import java.util.List;

public interface UserAppTagDao {

    void insert(final UserAppTag userAppTag);

    void update(UserAppTag userAppTag);

    void delete(UserAppTag appTag);

    Flowable<List<UserAppTag>> loadByAppId(final String appId);
}
