/*
 * Declares writes for app–admin links, including removing every link held by one admin.
 */
package io.zaldara.carrotquestchat.db;

import java.util.List;

public interface AppAdminDao {
    void insert(AppAdmin aa);

    void insert(List<AppAdmin> items);

    void delete(AppAdmin aa);

    void delete(String adminId);

}
