/*
 * Factory that produces CarrotApi by taking a Retrofit from its provider and calling
 * ApiModule.provideApi on the module it holds. The static create and provideApi entry points let a
 * component either build the factory or call the module directly.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.app.CarrotApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideApiFactory implements Factory<CarrotApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CarrotApi get() {
    return provideApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideApiFactory(module, retrofitProvider);
  }

  /** Proxies {@link ApiModule#provideApi(Retrofit)}. */
  public static CarrotApi provideApi(ApiModule instance, Retrofit retrofit) {
    // Throws a NullPointerException if provideApi returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideApi(retrofit));
  }
}
