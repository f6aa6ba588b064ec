/*
 * Factory binding Retrofit. get() takes a Retrofit.Builder from its provider and passes it, with
 * the module, to provideTestRetrofit, whose result is null-checked.
 */
package io.zaldara.carrotquestchat.di.modules.test;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TestRetrofitModule_ProvideTestRetrofitFactory implements Factory<Retrofit> {
  private final TestRetrofitModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public TestRetrofitModule_ProvideTestRetrofitFactory(TestRetrofitModule module,
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Retrofit get() {
    // Nothing is cached here. Each call runs provideTestRetrofit again with whatever Builder the
    // provider yields.
    return provideTestRetrofit(module, builderProvider.get());
  }

  public static TestRetrofitModule_ProvideTestRetrofitFactory create(TestRetrofitModule module,
      Provider<Retrofit.Builder> builderProvider) {
    return new TestRetrofitModule_ProvideTestRetrofitFactory(module, builderProvider);
  }

  /**
   * Throws NullPointerException if provideTestRetrofit returns null.
   */
  public static Retrofit provideTestRetrofit(TestRetrofitModule instance, Retrofit.Builder builder) {
    return Preconditions.checkNotNullFromProvides(instance.provideTestRetrofit(builder));
  }
}
