/*
 * Supplies the Moxy view state for HistoryDialogsPresenter by creating a new
 * HistoryDialogsView$$State each time it is asked.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import io.zaldara.carrotquestchat.mvp.views.HistoryDialogsView$$State;

public class HistoryDialogsPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new HistoryDialogsView$$State();
  }
}
