/*
 * Factory that supplies CarrotApi to the Dagger graph. Each get() takes a Retrofit from its
 * provider and passes it, with the module, to the static provideApi. The factory caches nothing,
 * so every call runs the module method again.
 */
package io.zaldara.carrotquestchat.di.modules.test;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.app.CarrotApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TestApiModule_ProvideApiFactory implements Factory<CarrotApi> {
  private final TestApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public TestApiModule_ProvideApiFactory(TestApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CarrotApi get() {
    return provideApi(module, retrofitProvider.get());
  }

  public static TestApiModule_ProvideApiFactory create(TestApiModule module, Provider<Retrofit> retrofitProvider) {
    return new TestApiModule_ProvideApiFactory(module, retrofitProvider);
  }

  /**
   * Can be called without a factory instance. checkNotNullFromProvides throws NullPointerException
   * if the module returns null.
   */
  public static CarrotApi provideApi(TestApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideApi(retrofit));
  }
}
