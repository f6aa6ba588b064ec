/*
 * Supplies the view state for DialogCardPresenter: each call to getViewState builds a new
 * DialogCardView$$State, the MvpViewState object the presenter talks to instead of the view.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import io.zaldara.carrotquestchat.mvp.views.DialogCardView$$State;

/**
 * Используется для кеширования состояния view.
 */

public class DialogCardPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DialogCardView$$State();
    }
}
