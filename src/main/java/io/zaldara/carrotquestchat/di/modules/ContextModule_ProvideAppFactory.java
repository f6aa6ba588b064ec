/*
 * Supplies CarrotApp by calling ContextModule.provideApp on the module it was created with; it has
 * no other dependencies, so create takes only the module.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.app.CarrotApp;

public final class ContextModule_ProvideAppFactory implements Factory<CarrotApp> {
  private final ContextModule module;

  public ContextModule_ProvideAppFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public CarrotApp get() {
    return provideApp(module);
  }

  public static ContextModule_ProvideAppFactory create(ContextModule module) {
    return new ContextModule_ProvideAppFactory(module);
  }

  /** Proxies {@link ContextModule#provideApp()}. */
  public static CarrotApp provideApp(ContextModule instance) {
    // A null from provideApp makes this throw a NullPointerException rather than return null.
    return Preconditions.checkNotNullFromProvides(instance.provideApp());
  }
}
