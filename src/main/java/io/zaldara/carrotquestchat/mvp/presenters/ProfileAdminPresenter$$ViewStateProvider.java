/*
 * Supplies the Moxy view state for ProfileAdminPresenter: each getViewState call returns a new
 * ProfileAdminView$$State, which relays the presenter's commands to the attached view.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import io.zaldara.carrotquestchat.mvp.views.ProfileAdminView$$State;

public class ProfileAdminPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ProfileAdminView$$State();
    }
}
