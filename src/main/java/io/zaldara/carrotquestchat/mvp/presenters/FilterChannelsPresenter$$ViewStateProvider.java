/*
 * Supplies the Moxy view state for FilterChannelsPresenter. Each getViewState call builds a new
 * FilterChannelsView$$State, and the presenter's view commands go through it.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import io.zaldara.carrotquestchat.mvp.views.FilterChannelsView$$State;

public class FilterChannelsPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new FilterChannelsView$$State();
  }
}
