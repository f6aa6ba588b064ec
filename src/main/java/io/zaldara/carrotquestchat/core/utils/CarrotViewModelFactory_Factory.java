/*
 * Dagger factory that builds a CarrotViewModelFactory from a map of ViewModel classes to
 * providers. create wraps the provider of that map, and each get() call asks the provider for the
 * map and passes it to newInstance.
 */
package io.zaldara.carrotquestchat.core.utils;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class CarrotViewModelFactory_Factory implements Factory<CarrotViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public CarrotViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public CarrotViewModelFactory get() {
    // Produces a new factory object on every call, not a cached one.
    return newInstance(creatorsProvider.get());
  }

  public static CarrotViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new CarrotViewModelFactory_Factory(creatorsProvider);
  }

  public static CarrotViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new CarrotViewModelFactory(creators);
  }
}
