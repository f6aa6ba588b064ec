/*
 * Tells the Moxy MVP library how to create and inject the one presenter of
 * TemplateBottomSheetActivity. getPresenterFields returns a single descriptor whose
 * providePresenter makes the instance and whose bind stores it in templateBottomSheetPresenter.
 */
package io.zaldara.carrotquestchat.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import io.zaldara.carrotquestchat.mvp.presenters.TemplateBottomSheetPresenter;

import java.util.ArrayList;
import java.util.List;

public class TemplateBottomSheetActivity$$PresentersBinder extends PresenterBinder<TemplateBottomSheetActivity> {

  @Override
  public List<PresenterField<TemplateBottomSheetActivity>> getPresenterFields() {
    List<PresenterField<TemplateBottomSheetActivity>> presenters = new ArrayList<>(1);
    presenters.add(new templateBottomSheetPresenterBinder());
    return presenters;
  }

  public class templateBottomSheetPresenterBinder extends PresenterField<TemplateBottomSheetActivity> {
    public templateBottomSheetPresenterBinder() {
      // The string names the target field; LOCAL with a null tag ties the presenter to this
      // activity instead of a shared global tag.
      super("templateBottomSheetPresenter", PresenterType.LOCAL, null, TemplateBottomSheetPresenter.class);
    }

    @Override
    public void bind(TemplateBottomSheetActivity target, MvpPresenter presenter) {
      target.templateBottomSheetPresenter = (TemplateBottomSheetPresenter)presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(TemplateBottomSheetActivity delegated) {
      // Built with no arguments; the activity supplies the app id later through onOpen.
      return new TemplateBottomSheetPresenter();
    }
  }
}
