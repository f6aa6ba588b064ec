/*
 * Supplies the Moxy view state for UserCardPresenter; each getViewState call builds a new
 * IUserCardView$$State.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import io.zaldara.carrotquestchat.mvp.views.IUserCardView$$State;

public class UserCardPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new IUserCardView$$State();
    }
}
