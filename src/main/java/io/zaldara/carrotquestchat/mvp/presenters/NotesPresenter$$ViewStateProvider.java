/*
 * Returns a new NotesView$$State on each call to getViewState. This is the view state
 * NotesPresenter uses to deliver commands to NotesView.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import io.zaldara.carrotquestchat.mvp.views.NotesView$$State;

public class NotesPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    @SuppressWarnings("unchecked")
    public MvpViewState<? extends MvpView> getViewState() {
        return new NotesView$$State();
    }
}
