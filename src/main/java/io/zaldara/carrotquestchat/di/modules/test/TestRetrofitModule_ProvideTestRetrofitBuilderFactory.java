/*
 * Factory binding Retrofit.Builder. It needs no providers because the module method takes no
 * arguments. get() delegates to the static provideTestRetrofitBuilder, which calls the module and
 * throws if the result is null.
 */
package io.zaldara.carrotquestchat.di.modules.test;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class TestRetrofitModule_ProvideTestRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final TestRetrofitModule module;

  public TestRetrofitModule_ProvideTestRetrofitBuilderFactory(TestRetrofitModule module) {
    this.module = module;
  }

  @Override
  public Retrofit.Builder get() {
    // Each call yields whatever the module returns. This factory caches nothing.
    return provideTestRetrofitBuilder(module);
  }

  public static TestRetrofitModule_ProvideTestRetrofitBuilderFactory create(TestRetrofitModule module) {
    return new TestRetrofitModule_ProvideTestRetrofitBuilderFactory(module);
  }

  public static Retrofit.Builder provideTestRetrofitBuilder(TestRetrofitModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTestRetrofitBuilder());
  }
}
