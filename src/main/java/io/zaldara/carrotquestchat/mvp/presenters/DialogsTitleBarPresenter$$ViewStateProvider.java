/*
 * Supplies the view state for DialogsTitleBarPresenter: each call to getViewState builds a new
 * DialogsTitleBarView$$State, the MvpViewState object the presenter talks to instead of the view.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import io.zaldara.carrotquestchat.mvp.views.DialogsTitleBarView$$State;

/**
 * Используется для кеширования состояния view.
 */

public class DialogsTitleBarPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DialogsTitleBarView$$State();
    }
}
