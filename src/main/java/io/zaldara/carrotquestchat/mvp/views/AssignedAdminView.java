/*
 * Adds snackbar, finish and an admin list with the assigned admin's id to the NetworkStateView
 * calls.
 */
package io.zaldara.carrotquestchat.mvp.views;

import io.zaldara.carrotquestchat.db.Admin;

import java.util.List;

public interface AssignedAdminView extends NetworkStateView {
    void showSnackBar(String message);

    void finishActivity();

    void showAdminList(List<Admin> adminList, String assignedAdminId);
}
