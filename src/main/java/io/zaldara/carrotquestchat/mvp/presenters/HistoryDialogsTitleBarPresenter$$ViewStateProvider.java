/*
 * Supplies the Moxy view state for HistoryDialogsTitleBarPresenter by building a new
 * HistoryDialogsTitleBarView$$State on each call.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import io.zaldara.carrotquestchat.mvp.views.HistoryDialogsTitleBarView$$State;

public class HistoryDialogsTitleBarPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new HistoryDialogsTitleBarView$$State();
  }
}
