package io.zaldara.carrotquestchat.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import io.zaldara.carrotquestchat.mvp.views.SelectCustomPropertyView$$State;

/**
 * Returns a new SelectCustomPropertyView$$State, which holds commands to replay on reattached
 * views.
 */
public class SelectCustomPropertyPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    @SuppressWarnings("unchecked")
    public MvpViewState<? extends MvpView> getViewState() {
        return new SelectCustomPropertyView$$State();
    }
}
