/*
 * Supplies a UserRepository to the dependency graph. It resolves a user DAO, the service, six
 * further user-related DAOs and the AdminRepository, then passes them to
 * RepositoryModule.provideUserRepository. A component creates one factory through create() and
 * calls get() whenever a user repository is needed. The static provideUserRepository performs the
 * same construction from objects the caller has already resolved. No state is kept between calls,
 * so each get() runs the module method anew.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.db.UserCustomPropertyDao;
import io.zaldara.carrotquestchat.db.UserDao;
import io.zaldara.carrotquestchat.db.UserNoteDao;
import io.zaldara.carrotquestchat.db.UserSegmentDao;
import io.zaldara.carrotquestchat.db.UserSocialNetworkDao;
import io.zaldara.carrotquestchat.db.UserSystemPropertyDao;
import io.zaldara.carrotquestchat.db.UserTagDao;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;

import javax.inject.Provider;

/**
 * Holds the module and nine providers unchanged and unchecked. Nulls surface only when get() calls
 * them.
 */
public final class RepositoryModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  /**
   * Module instance whose provideUserRepository method builds the repository.
   */
  private final RepositoryModule module;

  /**
   * Source of the primary user DAO, the first argument after the module.
   */
  private final Provider<UserDao> userDaoProvider;

  private final Provider<CarrotService> carrotServiceProvider;

  private final Provider<UserCustomPropertyDao> userCustomPropertyDaoProvider;

  private final Provider<UserSocialNetworkDao> userSocialNetworkDaoProvider;

  private final Provider<UserNoteDao> userNoteDaoProvider;

  private final Provider<UserSystemPropertyDao> userSystemPropertyDaoProvider;

  /**
   * Supplies the segment DAO, the seventh argument to the module method.
   */
  private final Provider<UserSegmentDao> userSegmentsDaoProvider;

  private final Provider<UserTagDao> userTagDaoProvider;

  /**
   * AdminRepository is the only repository this one takes. The dialog repository factory in turn
   * takes a UserRepository, so a user repository is resolved whenever a dialog repository is
   * built.
   */
  private final Provider<AdminRepository> adminRepositoryProvider;

  public RepositoryModule_ProvideUserRepositoryFactory(
      RepositoryModule module,
      Provider<UserDao> userDaoProvider,
      Provider<CarrotService> carrotServiceProvider,
      Provider<UserCustomPropertyDao> userCustomPropertyDaoProvider,
      Provider<UserSocialNetworkDao> userSocialNetworkDaoProvider,
      Provider<UserNoteDao> userNoteDaoProvider,
      Provider<UserSystemPropertyDao> userSystemPropertyDaoProvider,
      Provider<UserSegmentDao> userSegmentsDaoProvider,
      Provider<UserTagDao> userTagDaoProvider,
      Provider<AdminRepository> adminRepositoryProvider) {
    this.module = module;
    this.userDaoProvider = userDaoProvider;
    this.carrotServiceProvider = carrotServiceProvider;
    this.userCustomPropertyDaoProvider = userCustomPropertyDaoProvider;
    this.userSocialNetworkDaoProvider = userSocialNetworkDaoProvider;
    this.userNoteDaoProvider = userNoteDaoProvider;
    this.userSystemPropertyDaoProvider = userSystemPropertyDaoProvider;
    this.userSegmentsDaoProvider = userSegmentsDaoProvider;
    this.userTagDaoProvider = userTagDaoProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
  }

  @Override
  public UserRepository get() {
    // Arguments are resolved in the module method's parameter order. Each call resolves every
    // provider again rather than reusing earlier results.
    return provideUserRepository(module, userDaoProvider.get(), carrotServiceProvider.get(), userCustomPropertyDaoProvider.get(), userSocialNetworkDaoProvider.get(), userNoteDaoProvider.get(), userSystemPropertyDaoProvider.get(), userSegmentsDaoProvider.get(), userTagDaoProvider.get(), adminRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideUserRepositoryFactory create(RepositoryModule module,
      Provider<UserDao> userDaoProvider, Provider<CarrotService> carrotServiceProvider,
      Provider<UserCustomPropertyDao> userCustomPropertyDaoProvider,
      Provider<UserSocialNetworkDao> userSocialNetworkDaoProvider,
      Provider<UserNoteDao> userNoteDaoProvider,
      Provider<UserSystemPropertyDao> userSystemPropertyDaoProvider,
      Provider<UserSegmentDao> userSegmentsDaoProvider, Provider<UserTagDao> userTagDaoProvider,
      Provider<AdminRepository> adminRepositoryProvider) {
    // Only wraps the references; nothing is resolved until get().
    return new RepositoryModule_ProvideUserRepositoryFactory(module, userDaoProvider, carrotServiceProvider, userCustomPropertyDaoProvider, userSocialNetworkDaoProvider, userNoteDaoProvider, userSystemPropertyDaoProvider, userSegmentsDaoProvider, userTagDaoProvider, adminRepositoryProvider);
  }

  public static UserRepository provideUserRepository(RepositoryModule instance, UserDao userDao,
      CarrotService carrotService, UserCustomPropertyDao userCustomPropertyDao,
      UserSocialNetworkDao userSocialNetworkDao, UserNoteDao userNoteDao,
      UserSystemPropertyDao userSystemPropertyDao, UserSegmentDao userSegmentsDao,
      UserTagDao userTagDao, AdminRepository adminRepository) {
    // Rejects a null result from the module method with a NullPointerException, so callers never
    // receive a null UserRepository.
    return Preconditions.checkNotNullFromProvides(instance.provideUserRepository(userDao, carrotService, userCustomPropertyDao, userSocialNetworkDao, userNoteDao, userSystemPropertyDao, userSegmentsDao, userTagDao, adminRepository));
  }
}
