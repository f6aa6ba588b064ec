/*
 * Supplies a new MessagesTitleBarView$$State on each getViewState call. This is the MvpViewState
 * that MessagesTitleBarPresenter sends its view commands through.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import io.zaldara.carrotquestchat.mvp.views.MessagesTitleBarView$$State;

public class MessagesTitleBarPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    @SuppressWarnings("unchecked")
    public MvpViewState<? extends MvpView> getViewState() {
        return new MessagesTitleBarView$$State();
    }
}
