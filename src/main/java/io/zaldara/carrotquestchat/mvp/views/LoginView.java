/*
 * Declares the calls that can be made on the login screen: button and progress state, login and
 * password-restore results, and errors. Only showError and hideError carry SkipStrategy, so only
 * they are never kept for replay.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface LoginView extends MvpView {

    // Commands

    void setButtonLoginEnabled();

    void showProgress();

    void hideProgress();

    void changeEnabledViews(boolean enabled);

    // Authorization

    void successLogin();

    void successRestorePassword(String email);

    // Errors

    void showErrorManyAttempts();

    @StateStrategyType(value = SkipStrategy.class)
    void showError(int apiCode);

    @StateStrategyType(value = SkipStrategy.class)
    void hideError();

    void showEnterCodeView(String token, int retryAfter);
}
