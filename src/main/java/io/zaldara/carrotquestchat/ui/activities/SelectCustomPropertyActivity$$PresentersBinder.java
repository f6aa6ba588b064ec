/*
 * Tells the Moxy MVP library how to create and inject the one presenter of
 * SelectCustomPropertyActivity. getPresenterFields returns a single field descriptor; the library
 * calls its providePresenter to get an instance and bind to store it in the activity's
 * customPropertyPresenter field.
 */
package io.zaldara.carrotquestchat.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import io.zaldara.carrotquestchat.mvp.presenters.SelectCustomPropertyPresenter;

import java.util.ArrayList;
import java.util.List;

public class SelectCustomPropertyActivity$$PresentersBinder extends PresenterBinder<SelectCustomPropertyActivity> {

  @Override
  public List<PresenterField<SelectCustomPropertyActivity>> getPresenterFields() {
    List<PresenterField<SelectCustomPropertyActivity>> presenters = new ArrayList<>(1);
    presenters.add(new customPropertyPresenterBinder());
    return presenters;
  }

  public class customPropertyPresenterBinder extends PresenterField<SelectCustomPropertyActivity> {
    public customPropertyPresenterBinder() {
      // The string names the target field; LOCAL with a null tag keeps the presenter tied to this
      // activity rather than shared under a global tag.
      super("customPropertyPresenter", PresenterType.LOCAL, null, SelectCustomPropertyPresenter.class);
    }

    @Override
    public void bind(SelectCustomPropertyActivity target, MvpPresenter presenter) {
      target.customPropertyPresenter = (SelectCustomPropertyPresenter)presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(SelectCustomPropertyActivity delegated) {
      // A fresh presenter with no arguments; nothing is read from the activity.
      return new SelectCustomPropertyPresenter();
    }
  }
}
