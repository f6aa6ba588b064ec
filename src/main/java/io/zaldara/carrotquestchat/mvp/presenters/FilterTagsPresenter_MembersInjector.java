/*
 * Sets the three injected fields of a FilterTagsPresenter: repository, app and Android Context.
 * injectMembers reads each provider once and passes the value to a static per-field helper. create
 * and the helpers let other injectors build or reuse this injection.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.repository.AppRepository;

import javax.inject.Provider;

public final class FilterTagsPresenter_MembersInjector implements MembersInjector<FilterTagsPresenter> {
  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<CarrotApp> appProvider;

  /**
   * Supplies the Context field. The presenter's shown methods do not read that field.
   */
  private final Provider<Context> contextProvider;

  public FilterTagsPresenter_MembersInjector(Provider<AppRepository> appRepositoryProvider,
      Provider<CarrotApp> appProvider, Provider<Context> contextProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.appProvider = appProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<FilterTagsPresenter> create(
      Provider<AppRepository> appRepositoryProvider, Provider<CarrotApp> appProvider,
      Provider<Context> contextProvider) {
    return new FilterTagsPresenter_MembersInjector(appRepositoryProvider, appProvider, contextProvider);
  }

  @Override
  public void injectMembers(FilterTagsPresenter instance) {
    // Fields are written in declaration order. Each call takes fresh provider values, so
    // re-injection replaces all three.
    injectAppRepository(instance, appRepositoryProvider.get());
    injectApp(instance, appProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectAppRepository(FilterTagsPresenter instance, AppRepository appRepository) {
    instance.appRepository = appRepository;
  }

  public static void injectApp(FilterTagsPresenter instance, CarrotApp app) {
    instance.app = app;
  }

  public static void injectContext(FilterTagsPresenter instance, Context context) {
    instance.context = context;
  }
}
