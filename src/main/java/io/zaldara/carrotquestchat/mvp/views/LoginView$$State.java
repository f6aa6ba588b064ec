/*
 * Records each call on the login screen as a command and forwards it to every attached LoginView.
 * Each public method builds a command object holding its arguments, lets the command's strategy
 * update the stored command list through beforeApply, calls the same method on each view in
 * mViews, then runs afterApply. Commands kept in the list can later be replayed through their
 * apply method, so a view that attaches after a call still receives it. Calls under
 * AddToEndStrategy are kept in call order, while showError and hideError use SkipStrategy and
 * reach only views attached at that moment.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

public class LoginView$$State extends MvpViewState<LoginView> implements LoginView {

  @Override
  public void changeEnabledViews(boolean enabled) {
    ChangeEnabledViewsCommand changeEnabledViewsCommand = new ChangeEnabledViewsCommand(enabled);
    // The strategy sees the command before any view does, so under AddToEndStrategy it is appended
    // to the list even when no view is attached, which is what allows a later replay.
    mViewCommands.beforeApply(changeEnabledViewsCommand);

    // With no attached view only delivery and afterApply are skipped; the command already recorded
    // by beforeApply stays in the list for views that attach later.
    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    // Attached views get the direct call with the same argument rather than the command, so the
    // command's apply method is used only for replay.
    for (LoginView viewState : mViews) {
      viewState.changeEnabledViews(enabled);
    }

    // afterApply runs only when at least one view received the call, giving the strategy a second
    // look at the list after delivery.
    mViewCommands.afterApply(changeEnabledViewsCommand);
  }

  /**
   * Holds the flag for replay under the method-name tag; AddToEndStrategy appends every call, so
   * enabling then disabling queues two commands that replay in that order and leave the views
   * disabled.
   */
  public class ChangeEnabledViewsCommand extends ViewCommand<LoginView> {
    public final boolean isEnabled;

    ChangeEnabledViewsCommand(boolean isEnabled) {
      super("changeEnabledViews", AddToEndStrategy.class);
      this.isEnabled = isEnabled;
    }

    @Override
    public void apply(LoginView mvpView) {
      mvpView.changeEnabledViews(isEnabled);
    }
  }

  @Override
  public void setButtonLoginEnabled() {
    SetButtonLoginEnabledCommand setButtonLoginEnabledCommand = new SetButtonLoginEnabledCommand();
    mViewCommands.beforeApply(setButtonLoginEnabledCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (LoginView viewState : mViews) {
      viewState.setButtonLoginEnabled();
    }

    mViewCommands.afterApply(setButtonLoginEnabledCommand);
  }

  public class SetButtonLoginEnabledCommand extends ViewCommand<LoginView> {
    SetButtonLoginEnabledCommand() {
      super("setButtonLoginEnabled", AddToEndStrategy.class);
    }

    @Override
    public void apply(LoginView mvpView) {
      mvpView.setButtonLoginEnabled();
    }
  }

  @Override
  public void showProgress() {
    ShowProgressCommand showProgressCommand = new ShowProgressCommand();
    mViewCommands.beforeApply(showProgressCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (LoginView viewState : mViews) {
      viewState.showProgress();
    }

    mViewCommands.afterApply(showProgressCommand);
  }

  public class ShowProgressCommand extends ViewCommand<LoginView> {
    ShowProgressCommand() {
      super("showProgress", AddToEndStrategy.class);
    }

    @Override
    public void apply(LoginView mvpView) {
      mvpView.showProgress();
    }
  }

  @Override
  public void hideProgress() {
    // This is appended next to any earlier showProgress rather than replacing it: after
    // showProgress then hideProgress, a view attaching later receives both calls in order and ends
    // with progress hidden.
    HideProgressCommand hideProgressCommand = new HideProgressCommand();
    mViewCommands.beforeApply(hideProgressCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (LoginView viewState : mViews) {
      viewState.hideProgress();
    }

    mViewCommands.afterApply(hideProgressCommand);
  }

  public class HideProgressCommand extends ViewCommand<LoginView> {
    HideProgressCommand() {
      super("hideProgress", AddToEndStrategy.class);
    }

    @Override
    public void apply(LoginView mvpView) {
      mvpView.hideProgress();
    }
  }

  @Override
  public void successLogin() {
    SuccessLoginCommand successLoginCommand = new SuccessLoginCommand();
    mViewCommands.beforeApply(successLoginCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (LoginView viewState : mViews) {
      viewState.successLogin();
    }

    mViewCommands.afterApply(successLoginCommand);
  }

  public class SuccessLoginCommand extends ViewCommand<LoginView> {
    SuccessLoginCommand() {
      super("successLogin", AddToEndStrategy.class);
    }

    @Override
    public void apply(LoginView mvpView) {
      mvpView.successLogin();
    }
  }

  @Override
  public void successRestorePassword(String email) {
    SuccessRestorePasswordCommand successRestorePasswordCommand = new SuccessRestorePasswordCommand(email);
    mViewCommands.beforeApply(successRestorePasswordCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (LoginView viewState : mViews) {
      viewState.successRestorePassword(email);
    }

    mViewCommands.afterApply(successRestorePasswordCommand);
  }

  /**
   * Keeps the email so the same address is passed again when the command is replayed to a view
   * that attaches later.
   */
  public class SuccessRestorePasswordCommand extends ViewCommand<LoginView> {
    public final String email;

    SuccessRestorePasswordCommand(String email) {
      super("successRestorePassword", AddToEndStrategy.class);
      this.email = email;
    }

    @Override
    public void apply(LoginView mvpView) {
      mvpView.successRestorePassword(email);
    }
  }

  @Override
  public void showErrorManyAttempts() {
    ShowErrorManyAttemptsCommand showErrorManyAttemptsCommand = new ShowErrorManyAttemptsCommand();
    mViewCommands.beforeApply(showErrorManyAttemptsCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (LoginView viewState : mViews) {
      viewState.showErrorManyAttempts();
    }

    mViewCommands.afterApply(showErrorManyAttemptsCommand);
  }

  public class ShowErrorManyAttemptsCommand extends ViewCommand<LoginView> {
    ShowErrorManyAttemptsCommand() {
      super("showErrorManyAttempts", AddToEndStrategy.class);
    }

    @Override
    public void apply(LoginView mvpView) {
      mvpView.showErrorManyAttempts();
    }
  }

  @Override
  public void showError(int apiCode) {
    ShowErrorCommand showErrorCommand = new ShowErrorCommand(apiCode);
    mViewCommands.beforeApply(showErrorCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (LoginView viewState : mViews) {
      viewState.showError(apiCode);
    }

    mViewCommands.afterApply(showErrorCommand);
  }

  /**
   * Built with SkipStrategy, so beforeApply does not store it: an error shown while no view is
   * attached is dropped, and a view attaching later never sees it.
   */
  public class ShowErrorCommand extends ViewCommand<LoginView> {
    /**
     * The value arrives as apiCode and is kept here under the name code; apply passes it back
     * unchanged.
     */
    public final int code;

    ShowErrorCommand(int code) {
      super("showError", SkipStrategy.class);
      this.code = code;
    }

    @Override
    public void apply(LoginView mvpView) {
      mvpView.showError(code);
    }
  }

  @Override
  public void hideError() {
    HideErrorCommand hideErrorCommand = new HideErrorCommand();
    mViewCommands.beforeApply(hideErrorCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (LoginView viewState : mViews) {
      viewState.hideError();
    }

    mViewCommands.afterApply(hideErrorCommand);
  }

  /**
   * Also under SkipStrategy, so neither showError nor hideError enters the replay list, and a
   * reattached view receives neither call.
   */
  public class HideErrorCommand extends ViewCommand<LoginView> {
    HideErrorCommand() {
      super("hideError", SkipStrategy.class);
    }

    @Override
    public void apply(LoginView mvpView) {
      mvpView.hideError();
    }
  }

  @Override
  public void showEnterCodeView(String token, int retryAfter) {
    ShowEnterCodeViewCommand showEnterCodeViewCommand = new ShowEnterCodeViewCommand(token, retryAfter);
    mViewCommands.beforeApply(showEnterCodeViewCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (LoginView viewState : mViews) {
      viewState.showEnterCodeView(token, retryAfter);
    }

    mViewCommands.afterApply(showEnterCodeViewCommand);
  }

  /**
   * Keeps both token and retryAfter as they were at call time, so a retryAfter of 60 is replayed
   * as 60 no matter how long ago the call was made.
   */
  public class ShowEnterCodeViewCommand extends ViewCommand<LoginView> {
    public final String token;

    public final int retryAfter;

    ShowEnterCodeViewCommand(String token, int retryAfter) {
      super("showEnterCodeView", AddToEndStrategy.class);
      this.token = token;
      this.retryAfter = retryAfter;
    }

    @Override
    public void apply(LoginView mvpView) {
      mvpView.showEnterCodeView(token, retryAfter);
    }
  }
}
