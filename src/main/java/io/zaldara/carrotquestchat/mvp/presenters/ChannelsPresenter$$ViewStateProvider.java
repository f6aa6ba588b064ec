/*
 * Supplies the Moxy framework with the view state for ChannelsPresenter; each call builds a new
 * ChannelsView$$State instance.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import io.zaldara.carrotquestchat.mvp.views.ChannelsView$$State;

public class ChannelsPresenter$$ViewStateProvider extends ViewStateProvider {
  public MvpViewState<? extends MvpView> getViewState() {
    return new ChannelsView$$State();
  }
}
