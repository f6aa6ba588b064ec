/*
 * Gives the view-state machinery a DialogsView$$State for DialogsPresenter, building a new
 * instance on every getViewState call.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import io.zaldara.carrotquestchat.mvp.views.DialogsView$$State;

public class DialogsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DialogsView$$State();
    }
}
