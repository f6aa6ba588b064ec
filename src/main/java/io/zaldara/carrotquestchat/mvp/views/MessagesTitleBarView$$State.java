/*
 * Turns each title-bar call into a command, lets its strategy record it, and forwards the call to
 * every attached MessagesTitleBarView. Each method follows the same order: build the command with
 * the arguments, call beforeApply, return early if mViews is null or empty, call the view method
 * on each view, then call afterApply. Every command here uses AddToEndStrategy with its method
 * name as tag, so all calls pile up in order, and a view attaching later gets them replayed with
 * the last call of each kind deciding what it shows.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class MessagesTitleBarView$$State extends MvpViewState<MessagesTitleBarView> implements MessagesTitleBarView {

  @Override
  public void setUserAvatar(String url) {
    SetUserAvatarCommand setUserAvatarCommand = new SetUserAvatarCommand(url);
    // Under AddToEndStrategy this appends the command even when no view is attached, which is what
    // lets a view attaching later still receive the avatar.
    mViewCommands.beforeApply(setUserAvatarCommand);

    // Without views only delivery and afterApply are skipped; the command recorded just before
    // remains in the list.
    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (MessagesTitleBarView viewState : mViews) {
      viewState.setUserAvatar(url);
    }

    mViewCommands.afterApply(setUserAvatarCommand);
  }

  /**
   * Stores the URL so replay passes the same string; two calls with different URLs queue two
   * commands and the later one is applied last.
   */
  public class SetUserAvatarCommand extends ViewCommand<MessagesTitleBarView> {
    public final String url;

    SetUserAvatarCommand(String url) {
      super("setUserAvatar", AddToEndStrategy.class);
      this.url = url;
    }

    @Override
    public void apply(MessagesTitleBarView mvpView) {
      mvpView.setUserAvatar(url);
    }
  }

  @Override
  public void setUserAnimalAvatar(int avatarColor, int animalRId) {
    SetUserAnimalAvatarCommand setUserAnimalAvatarCommand = new SetUserAnimalAvatarCommand(avatarColor, animalRId);
    mViewCommands.beforeApply(setUserAnimalAvatarCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (MessagesTitleBarView viewState : mViews) {
      viewState.setUserAnimalAvatar(avatarColor, animalRId);
    }

    mViewCommands.afterApply(setUserAnimalAvatarCommand);
  }

  /**
   * The second argument arrives as animalRId and is kept in drawableResId; apply passes it back in
   * the same position, so the value reaches the view unchanged on replay.
   */
  public class SetUserAnimalAvatarCommand extends ViewCommand<MessagesTitleBarView> {
    public final int avatarColor;

    public final int drawableResId;

    SetUserAnimalAvatarCommand(int avatarColor, int drawableResId) {
      super("setUserAnimalAvatar", AddToEndStrategy.class);
      this.avatarColor = avatarColor;
      this.drawableResId = drawableResId;
    }

    @Override
    public void apply(MessagesTitleBarView mvpView) {
      mvpView.setUserAnimalAvatar(avatarColor, drawableResId);
    }
  }

  @Override
  public void setUserStatus(String status) {
    SetUserStatusCommand setUserStatusCommand = new SetUserStatusCommand(status);
    mViewCommands.beforeApply(setUserStatusCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (MessagesTitleBarView viewState : mViews) {
      viewState.setUserStatus(status);
    }

    mViewCommands.afterApply(setUserStatusCommand);
  }

  /**
   * Every status change is appended, not replaced: statuses A then B replay as A then B, so a
   * reattached view ends on B.
   */
  public class SetUserStatusCommand extends ViewCommand<MessagesTitleBarView> {
    public final String status;

    SetUserStatusCommand(String status) {
      super("setUserStatus", AddToEndStrategy.class);
      this.status = status;
    }

    @Override
    public void apply(MessagesTitleBarView mvpView) {
      mvpView.setUserStatus(status);
    }
  }

  @Override
  public void setUserName(String name) {
    SetUserNameCommand setUserNameCommand = new SetUserNameCommand(name);
    mViewCommands.beforeApply(setUserNameCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (MessagesTitleBarView viewState : mViews) {
      viewState.setUserName(name);
    }

    mViewCommands.afterApply(setUserNameCommand);
  }

  /**
   * The name parameter is kept in a field named userName, and apply passes it on unchanged.
   */
  public class SetUserNameCommand extends ViewCommand<MessagesTitleBarView> {
    public final String userName;

    SetUserNameCommand(String userName) {
      super("setUserName", AddToEndStrategy.class);
      this.userName = userName;
    }

    @Override
    public void apply(MessagesTitleBarView mvpView) {
      mvpView.setUserName(userName);
    }
  }

  @Override
  public void setAssignee(String assignee) {
    SetAssigneeCommand setAssigneeCommand = new SetAssigneeCommand(assignee);
    mViewCommands.beforeApply(setAssigneeCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (MessagesTitleBarView viewState : mViews) {
      viewState.setAssignee(assignee);
    }

    mViewCommands.afterApply(setAssigneeCommand);
  }

  /**
   * Stores the assignee string for replay, in the same way as the other text setters.
   */
  public class SetAssigneeCommand extends ViewCommand<MessagesTitleBarView> {
    public final String assignee;

    SetAssigneeCommand(String assignee) {
      super("setAssignee", AddToEndStrategy.class);
      this.assignee = assignee;
    }

    @Override
    public void apply(MessagesTitleBarView mvpView) {
      mvpView.setAssignee(assignee);
    }
  }

  @Override
  public void setAppBlockEmail() {
    SetAppBlockEmailCommand setAppBlockEmailCommand = new SetAppBlockEmailCommand();
    mViewCommands.beforeApply(setAppBlockEmailCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (MessagesTitleBarView viewState : mViews) {
      viewState.setAppBlockEmail();
    }

    mViewCommands.afterApply(setAppBlockEmailCommand);
  }

  /**
   * The four email-field calls each have their own tag, so none displaces another in the list;
   * after setInvalidUserEmail then setValidUserEmail both replay in that order and a reattached
   * view ends in the valid state.
   */
  public class SetAppBlockEmailCommand extends ViewCommand<MessagesTitleBarView> {
    SetAppBlockEmailCommand() {
      super("setAppBlockEmail", AddToEndStrategy.class);
    }

    @Override
    public void apply(MessagesTitleBarView mvpView) {
      mvpView.setAppBlockEmail();
    }
  }

  @Override
  public void setInvalidUserEmail() {
    SetInvalidUserEmailCommand setInvalidUserEmailCommand = new SetInvalidUserEmailCommand();
    mViewCommands.beforeApply(setInvalidUserEmailCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (MessagesTitleBarView viewState : mViews) {
      viewState.setInvalidUserEmail();
    }

    mViewCommands.afterApply(setInvalidUserEmailCommand);
  }

  public class SetInvalidUserEmailCommand extends ViewCommand<MessagesTitleBarView> {
    SetInvalidUserEmailCommand() {
      super("setInvalidUserEmail", AddToEndStrategy.class);
    }

    @Override
    public void apply(MessagesTitleBarView mvpView) {
      mvpView.setInvalidUserEmail();
    }
  }

  @Override
  public void setEmptyUserEmail() {
    SetEmptyUserEmailCommand setEmptyUserEmailCommand = new SetEmptyUserEmailCommand();
    mViewCommands.beforeApply(setEmptyUserEmailCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (MessagesTitleBarView viewState : mViews) {
      viewState.setEmptyUserEmail();
    }

    mViewCommands.afterApply(setEmptyUserEmailCommand);
  }

  /**
   * Carries no data; the field state lies only in which method was called, so replay order alone
   * decides the final email-field state.
   */
  public class SetEmptyUserEmailCommand extends ViewCommand<MessagesTitleBarView> {
    SetEmptyUserEmailCommand() {
      super("setEmptyUserEmail", AddToEndStrategy.class);
    }

    @Override
    public void apply(MessagesTitleBarView mvpView) {
      mvpView.setEmptyUserEmail();
    }
  }

  @Override
  public void setValidUserEmail() {
    SetValidUserEmailCommand setValidUserEmailCommand = new SetValidUserEmailCommand();
    mViewCommands.beforeApply(setValidUserEmailCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (MessagesTitleBarView viewState : mViews) {
      viewState.setValidUserEmail();
    }

    mViewCommands.afterApply(setValidUserEmailCommand);
  }

  public class SetValidUserEmailCommand extends ViewCommand<MessagesTitleBarView> {
    SetValidUserEmailCommand() {
      super("setValidUserEmail", AddToEndStrategy.class);
    }

    @Override
    public void apply(MessagesTitleBarView mvpView) {
      mvpView.setValidUserEmail();
    }
  }

  @Override
  public void setEnabledSendDialogToMeButton(boolean enabled) {
    SetEnabledSendDialogToMeButtonCommand setEnabledSendDialogToMeButtonCommand = new SetEnabledSendDialogToMeButtonCommand(enabled);
    mViewCommands.beforeApply(setEnabledSendDialogToMeButtonCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (MessagesTitleBarView viewState : mViews) {
      viewState.setEnabledSendDialogToMeButton(enabled);
    }

    mViewCommands.afterApply(setEnabledSendDialogToMeButtonCommand);
  }

  /**
   * Keeps the flag; alternating enable and disable queues every change, and replay applies them
   * all in order so the last flag wins.
   */
  public class SetEnabledSendDialogToMeButtonCommand extends ViewCommand<MessagesTitleBarView> {
    public final boolean isEnabled;

    SetEnabledSendDialogToMeButtonCommand(boolean isEnabled) {
      super("setEnabledSendDialogToMeButton", AddToEndStrategy.class);
      this.isEnabled = isEnabled;
    }

    @Override
    public void apply(MessagesTitleBarView mvpView) {
      mvpView.setEnabledSendDialogToMeButton(isEnabled);
    }
  }
}
