/*
 * Records calls made on a notes screen as commands and forwards each to the attached NotesView
 * instances, covering the snack bar plus the loading, content and network-notice calls inherited
 * from NetworkStateView. Every method builds its command, runs the strategy's beforeApply, returns
 * if mViews is null or empty, calls each view directly, then runs afterApply. Commands kept by
 * their strategy can be replayed to a view that attaches later. The four network notices are
 * tagged "Notify" instead of their method names, so strategies that work by tag see them as one
 * group.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import io.zaldara.carrotquestchat.mvp.strategy.RemoveByTagAndSkipStrategy;

public class NotesView$$State extends MvpViewState<NotesView> implements NotesView {

  @Override
  public void showSnackBar(String text) {
    ShowSnackBarCommand showSnackBarCommand = new ShowSnackBarCommand(text);
    // beforeApply runs first so the message is recorded even when no view is attached; under
    // AddToEndStrategy each text is appended, so two calls queue two messages that replay in
    // order.
    mViewCommands.beforeApply(showSnackBarCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (NotesView viewState : mViews) {
      viewState.showSnackBar(text);
    }

    mViewCommands.afterApply(showSnackBarCommand);
  }

  public class ShowSnackBarCommand extends ViewCommand<NotesView> {
    public final String message;

    ShowSnackBarCommand(String message) {
      super("showSnackBar", AddToEndStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(NotesView mvpView) {
      mvpView.showSnackBar(message);
    }
  }

  @Override
  public void showConnected() {
    ShowConnectedCommand showConnectedCommand = new ShowConnectedCommand();
    mViewCommands.beforeApply(showConnectedCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (NotesView viewState : mViews) {
      viewState.showConnected();
    }

    mViewCommands.afterApply(showConnectedCommand);
  }

  /**
   * Takes the tag "Notify" from the interface annotation, the same tag used by showAirplane,
   * showNoInternet and showError, so its strategy works on the same tag group as those notices.
   */
  public class ShowConnectedCommand extends ViewCommand<NotesView> {
    ShowConnectedCommand() {
      super("Notify", RemoveByTagAndSkipStrategy.class);
    }

    @Override
    public void apply(NotesView mvpView) {
      mvpView.showConnected();
    }
  }

  @Override
  public void showAirplane() {
    ShowAirplaneCommand showAirplaneCommand = new ShowAirplaneCommand();
    mViewCommands.beforeApply(showAirplaneCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (NotesView viewState : mViews) {
      viewState.showAirplane();
    }

    mViewCommands.afterApply(showAirplaneCommand);
  }

  /**
   * The three notice commands use AddToEndSingleStrategy under the shared "Notify" tag rather than
   * AddToEndStrategy with their own method names.
   */
  public class ShowAirplaneCommand extends ViewCommand<NotesView> {
    ShowAirplaneCommand() {
      super("Notify", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(NotesView mvpView) {
      mvpView.showAirplane();
    }
  }

  @Override
  public void showNoInternet() {
    ShowNoInternetCommand showNoInternetCommand = new ShowNoInternetCommand();
    mViewCommands.beforeApply(showNoInternetCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (NotesView viewState : mViews) {
      viewState.showNoInternet();
    }

    mViewCommands.afterApply(showNoInternetCommand);
  }

  public class ShowNoInternetCommand extends ViewCommand<NotesView> {
    ShowNoInternetCommand() {
      super("Notify", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(NotesView mvpView) {
      mvpView.showNoInternet();
    }
  }

  @Override
  public void showError(int codeError) {
    ShowErrorCommand showErrorCommand = new ShowErrorCommand(codeError);
    mViewCommands.beforeApply(showErrorCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (NotesView viewState : mViews) {
      viewState.showError(codeError);
    }

    mViewCommands.afterApply(showErrorCommand);
  }

  /**
   * Keeps codeError for replay, so a view attaching later gets the same code that was passed in.
   */
  public class ShowErrorCommand extends ViewCommand<NotesView> {
    public final int codeError;

    ShowErrorCommand(int codeError) {
      super("Notify", AddToEndSingleStrategy.class);
      this.codeError = codeError;
    }

    @Override
    public void apply(NotesView mvpView) {
      mvpView.showError(codeError);
    }
  }

  @Override
  public void showLoading() {
    ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
    mViewCommands.beforeApply(showLoadingCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (NotesView viewState : mViews) {
      viewState.showLoading();
    }

    mViewCommands.afterApply(showLoadingCommand);
  }

  public class ShowLoadingCommand extends ViewCommand<NotesView> {
    ShowLoadingCommand() {
      super("showLoading", AddToEndStrategy.class);
    }

    @Override
    public void apply(NotesView mvpView) {
      mvpView.showLoading();
    }
  }

  @Override
  public void showContent() {
    ShowContentCommand showContentCommand = new ShowContentCommand();
    mViewCommands.beforeApply(showContentCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (NotesView viewState : mViews) {
      viewState.showContent();
    }

    mViewCommands.afterApply(showContentCommand);
  }

  /**
   * After showLoading then showContent both commands sit in the list under their method-name tags
   * and replay in that order, so a view attaching later ends up showing content.
   */
  public class ShowContentCommand extends ViewCommand<NotesView> {
    ShowContentCommand() {
      super("showContent", AddToEndStrategy.class);
    }

    @Override
    public void apply(NotesView mvpView) {
      mvpView.showContent();
    }
  }
}
