/*
 * Supplies CarrotService by asking its provider for a CarrotApi and passing it to
 * CarrotModule.provideCarrotService on the stored module instance.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.app.CarrotApi;
import io.zaldara.carrotquestchat.app.CarrotService;

import javax.inject.Provider;

public final class CarrotModule_ProvideCarrotServiceFactory implements Factory<CarrotService> {
  private final CarrotModule module;

  private final Provider<CarrotApi> apiProvider;

  public CarrotModule_ProvideCarrotServiceFactory(CarrotModule module,
      Provider<CarrotApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public CarrotService get() {
    return provideCarrotService(module, apiProvider.get());
  }

  public static CarrotModule_ProvideCarrotServiceFactory create(CarrotModule module,
      Provider<CarrotApi> apiProvider) {
    return new CarrotModule_ProvideCarrotServiceFactory(module, apiProvider);
  }

  /** Proxies {@link CarrotModule#provideCarrotService(CarrotApi)}. */
  public static CarrotService provideCarrotService(CarrotModule instance, CarrotApi api) {
    return Preconditions.checkNotNullFromProvides(instance.provideCarrotService(api));
  }
}
