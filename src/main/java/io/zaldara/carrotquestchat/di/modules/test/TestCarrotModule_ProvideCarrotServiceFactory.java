/*
 * Factory binding CarrotService. get() asks its provider for a CarrotApi, then hands it with the
 * module to the static provideCarrotService, which calls TestCarrotModule.provideCarrotService.
 */
package io.zaldara.carrotquestchat.di.modules.test;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.app.CarrotApi;
import io.zaldara.carrotquestchat.app.CarrotService;

import javax.inject.Provider;

public final class TestCarrotModule_ProvideCarrotServiceFactory implements Factory<CarrotService> {
  private final TestCarrotModule module;

  private final Provider<CarrotApi> apiProvider;

  public TestCarrotModule_ProvideCarrotServiceFactory(TestCarrotModule module,
      Provider<CarrotApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public CarrotService get() {
    // This factory caches nothing: each call builds a new CarrotService, so having a single
    // instance depends on how the component wraps it.
    return provideCarrotService(module, apiProvider.get());
  }

  public static TestCarrotModule_ProvideCarrotServiceFactory create(TestCarrotModule module,
      Provider<CarrotApi> apiProvider) {
    return new TestCarrotModule_ProvideCarrotServiceFactory(module, apiProvider);
  }

  public static CarrotService provideCarrotService(TestCarrotModule instance, CarrotApi api) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCarrotService(api));
  }
}
