/*
 * Declares the view actions used when adding a custom property: snackbar, progress toggle and
 * finish.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.MvpView;

public interface AddCustomPropertyView extends MvpView {
    void showSnackBar(String message);

    void showHideProgress(boolean visible);

    void finishActivity();
}
