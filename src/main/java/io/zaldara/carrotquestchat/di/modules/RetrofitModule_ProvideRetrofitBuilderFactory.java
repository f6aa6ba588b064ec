/*
 * Lets the dependency graph obtain the Retrofit.Builder from
 * RetrofitModule.provideRetrofitBuilder. get() delegates to the static method, which rejects a
 * null result with a NullPointerException. This class caches nothing, so each get() calls the
 * module method again.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final RetrofitModule module;

  public RetrofitModule_ProvideRetrofitBuilderFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public Retrofit.Builder get() {
    return provideRetrofitBuilder(module);
  }

  public static RetrofitModule_ProvideRetrofitBuilderFactory create(RetrofitModule module) {
    return new RetrofitModule_ProvideRetrofitBuilderFactory(module);
  }

  public static Retrofit.Builder provideRetrofitBuilder(RetrofitModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitBuilder());
  }
}
