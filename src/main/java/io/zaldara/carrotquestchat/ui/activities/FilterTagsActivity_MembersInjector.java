/*
 * Injects the activity's dependencies through three providers. injectMembers takes one value from
 * each provider: a CarrotApp for the base activity, a CarrotApp for the bottom-sheet base, and the
 * AppRepository stored in appRepository. Base-class fields are set before the activity's own
 * field.
 */
package io.zaldara.carrotquestchat.ui.activities;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.repository.AppRepository;

import javax.inject.Provider;

public final class FilterTagsActivity_MembersInjector implements MembersInjector<FilterTagsActivity> {
  private final Provider<CarrotApp> appProvider;

  private final Provider<CarrotApp> bottomSheetAppProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  public FilterTagsActivity_MembersInjector(
      Provider<CarrotApp> appProvider,
      Provider<CarrotApp> bottomSheetAppProvider,
      Provider<AppRepository> appRepositoryProvider) {
    this.appProvider = appProvider;
    this.bottomSheetAppProvider = bottomSheetAppProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  public static MembersInjector<FilterTagsActivity> create(Provider<CarrotApp> appProvider,
      Provider<CarrotApp> bottomSheetAppProvider, Provider<AppRepository> appRepositoryProvider) {
    return new FilterTagsActivity_MembersInjector(appProvider, bottomSheetAppProvider, appRepositoryProvider);
  }

  @Override
  public void injectMembers(FilterTagsActivity instance) {
    BaseActivity_MembersInjector.injectApp(instance, appProvider.get());
    BaseBottomSheetActivity_MembersInjector.injectApp(instance, bottomSheetAppProvider.get());
    injectAppRepository(instance, appRepositoryProvider.get());
  }

  /**
   * Static so that a component or injectMembers can set the field directly, without building an
   * injector.
   */
  public static void injectAppRepository(FilterTagsActivity instance,
      AppRepository appRepository) {
    instance.appRepository = appRepository;
  }
}
