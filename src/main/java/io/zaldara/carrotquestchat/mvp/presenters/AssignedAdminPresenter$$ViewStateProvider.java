/*
 * Supplies the Moxy framework with the view state for AssignedAdminPresenter; each call builds a
 * new AssignedAdminView$$State instance.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import io.zaldara.carrotquestchat.mvp.views.AssignedAdminView$$State;

public class AssignedAdminPresenter$$ViewStateProvider extends ViewStateProvider {
  public MvpViewState<? extends MvpView> getViewState() {
    return new AssignedAdminView$$State();
  }
}
