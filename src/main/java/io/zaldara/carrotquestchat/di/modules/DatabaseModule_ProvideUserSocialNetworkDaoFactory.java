/*
 * Hands out a UserSocialNetworkDao by calling DatabaseModule with a CarrotDb pulled from
 * dbProvider. Construction only stores the two references. Each get() resolves the database and
 * runs the module method again, so any reuse of instances depends on the provider and module, not
 * on this class.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.db.CarrotDb;
import io.zaldara.carrotquestchat.db.UserSocialNetworkDao;

import javax.inject.Provider;

public final class DatabaseModule_ProvideUserSocialNetworkDaoFactory implements Factory<UserSocialNetworkDao> {
  private final DatabaseModule module;

  private final Provider<CarrotDb> dbProvider;

  public DatabaseModule_ProvideUserSocialNetworkDaoFactory(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public UserSocialNetworkDao get() {
    // The database is obtained only when a DAO is requested.
    return provideUserSocialNetworkDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideUserSocialNetworkDaoFactory create(DatabaseModule module, Provider<CarrotDb> dbProvider) {
    return new DatabaseModule_ProvideUserSocialNetworkDaoFactory(module, dbProvider);
  }

  /** Proxies {@link DatabaseModule#provideUserSocialNetworkDao(CarrotDb)}. */
  public static UserSocialNetworkDao provideUserSocialNetworkDao(DatabaseModule instance, CarrotDb db) {
    // A null from the module ends in a NullPointerException rather than a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideUserSocialNetworkDao(db));
  }
}
