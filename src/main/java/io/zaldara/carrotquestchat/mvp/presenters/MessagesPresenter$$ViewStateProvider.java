/*
 * Supplies the Moxy view state for MessagesPresenter: each getViewState call builds a new
 * MessagesView$$State, which carries the presenter's view commands.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import io.zaldara.carrotquestchat.mvp.views.MessagesView$$State;

public class MessagesPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new MessagesView$$State();
    }
}
