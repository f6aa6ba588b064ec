/*
 * Supplies the Moxy view state for FilterTagsPresenter by building a new FilterTagsView$$State on
 * each getViewState call.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import io.zaldara.carrotquestchat.mvp.views.FilterTagsView$$State;

public class FilterTagsPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new FilterTagsView$$State();
  }
}
