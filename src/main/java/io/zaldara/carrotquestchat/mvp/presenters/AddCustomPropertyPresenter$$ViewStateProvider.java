/*
 * Supplies the Moxy framework with the view state for AddCustomPropertyPresenter; each call to
 * getViewState builds a new AddCustomPropertyView$$State instance.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import io.zaldara.carrotquestchat.mvp.views.AddCustomPropertyView$$State;

public class AddCustomPropertyPresenter$$ViewStateProvider extends ViewStateProvider {
  public MvpViewState<? extends MvpView> getViewState() {
    return new AddCustomPropertyView$$State();
  }
}
