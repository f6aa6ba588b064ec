/*
 * Supplies the Moxy view state for TemplateBottomSheetPresenter: every getViewState call returns a
 * new TemplateBottomSheetView$$State that relays commands to the attached view.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import io.zaldara.carrotquestchat.mvp.views.TemplateBottomSheetView$$State;

public class TemplateBottomSheetPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new TemplateBottomSheetView$$State();
    }
}
