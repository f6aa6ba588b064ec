/*
 * Declares every call a profile-admin screen accepts from its presenter.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.MvpView;

/**
 * ProfileAdminView$$State implements this interface, so any method added here needs a matching
 * forwarding method and command class there.
 */
public interface ProfileAdminView extends MvpView {
    void showStatus(boolean show);
    void showSnackBar(String s);
    void showNotify(String key, boolean checked);
    void showToast(String s);
    void setAdminAvatar(String avatar);
    void setAdminStatus(String s);
    void setAdminNamesAndEmail(String name, String internalName, String email);
    void enableSwitchers();
    void disableSwitchers();
    void logout();
    void showDeleteAccountAlert();
    void showHasForbiddenAppsAlert(String title, String messages);
    void showDeleteAccountError(String error);
}
