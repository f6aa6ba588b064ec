/*
 * Supplies UserRepository instances from a set of providers. get takes one value from each
 * provider, builds the repository through newInstance, then sets its app field through the members
 * injector. Nothing is cached here, so each get call makes a new repository and queries every
 * provider again; any sharing of instances depends on the providers passed in. The constructor and
 * create only store providers, so no dependency is resolved before get runs.
 */
package io.zaldara.carrotquestchat.repository;

import dagger.internal.Factory;

import io.zaldara.carrotquestchat.app.AppExecutors;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.db.UserCustomPropertyDao;
import io.zaldara.carrotquestchat.db.UserDao;
import io.zaldara.carrotquestchat.db.UserNoteDao;
import io.zaldara.carrotquestchat.db.UserSegmentDao;
import io.zaldara.carrotquestchat.db.UserSocialNetworkDao;
import io.zaldara.carrotquestchat.db.UserSystemPropertyDao;
import io.zaldara.carrotquestchat.db.UserTagDao;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<CarrotService> carrotServiceProvider;

  private final Provider<UserCustomPropertyDao> userCustomPropertyDaoProvider;

  private final Provider<UserSocialNetworkDao> userSocialNetworkDaoProvider;

  private final Provider<UserNoteDao> userNoteDaoProvider;

  private final Provider<UserSystemPropertyDao> userSystemPropertyDaoProvider;

  private final Provider<UserSegmentDao> userSegmentsDaoProvider;

  private final Provider<UserTagDao> userTagDaoProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  /**
   * Kept apart from the constructor dependencies because app is a field of UserRepository, filled
   * after construction rather than passed in.
   */
  private final Provider<CarrotApp> appProvider;

  public UserRepository_Factory(
      Provider<AppExecutors> appExecutorsProvider,
      Provider<UserDao> userDaoProvider,
      Provider<CarrotService> carrotServiceProvider,
      Provider<UserCustomPropertyDao> userCustomPropertyDaoProvider,
      Provider<UserSocialNetworkDao> userSocialNetworkDaoProvider,
      Provider<UserNoteDao> userNoteDaoProvider,
      Provider<UserSystemPropertyDao> userSystemPropertyDaoProvider,
      Provider<UserSegmentDao> userSegmentsDaoProvider,
      Provider<UserTagDao> userTagDaoProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<CarrotApp> appProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.userDaoProvider = userDaoProvider;
    this.carrotServiceProvider = carrotServiceProvider;
    this.userCustomPropertyDaoProvider = userCustomPropertyDaoProvider;
    this.userSocialNetworkDaoProvider = userSocialNetworkDaoProvider;
    this.userNoteDaoProvider = userNoteDaoProvider;
    this.userSystemPropertyDaoProvider = userSystemPropertyDaoProvider;
    this.userSegmentsDaoProvider = userSegmentsDaoProvider;
    this.userTagDaoProvider = userTagDaoProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.appProvider = appProvider;
  }

  /**
   * The ten constructor arguments are resolved in parameter order, and the field injection follows
   * the construction.
   */
  @Override
  public UserRepository get() {
    UserRepository instance =
        newInstance(
            appExecutorsProvider.get(),
            userDaoProvider.get(),
            carrotServiceProvider.get(),
            userCustomPropertyDaoProvider.get(),
            userSocialNetworkDaoProvider.get(),
            userNoteDaoProvider.get(),
            userSystemPropertyDaoProvider.get(),
            userSegmentsDaoProvider.get(),
            userTagDaoProvider.get(),
            adminRepositoryProvider.get());
    // Runs after the constructor, so this provider's value replaces whatever the constructor's own
    // component injection placed in app.
    UserRepository_MembersInjector.injectApp(instance, appProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; nothing is resolved until get.
   */
  public static UserRepository_Factory create(
      Provider<AppExecutors> appExecutorsProvider,
      Provider<UserDao> userDaoProvider,
      Provider<CarrotService> carrotServiceProvider,
      Provider<UserCustomPropertyDao> userCustomPropertyDaoProvider,
      Provider<UserSocialNetworkDao> userSocialNetworkDaoProvider,
      Provider<UserNoteDao> userNoteDaoProvider,
      Provider<UserSystemPropertyDao> userSystemPropertyDaoProvider,
      Provider<UserSegmentDao> userSegmentsDaoProvider,
      Provider<UserTagDao> userTagDaoProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<CarrotApp> appProvider) {
    return new UserRepository_Factory(
        appExecutorsProvider,
        userDaoProvider,
        carrotServiceProvider,
        userCustomPropertyDaoProvider,
        userSocialNetworkDaoProvider,
        userNoteDaoProvider,
        userSystemPropertyDaoProvider,
        userSegmentsDaoProvider,
        userTagDaoProvider,
        adminRepositoryProvider,
        appProvider);
  }

  /**
   * Builds a repository from ready values without touching app, so a direct caller relies on the
   * constructor's own injection for that field.
   */
  public static UserRepository newInstance(
      AppExecutors executors,
      UserDao userDao,
      CarrotService carrotService,
      UserCustomPropertyDao ucpDao,
      UserSocialNetworkDao userSocialNetworkDao,
      UserNoteDao userNoteDao,
      UserSystemPropertyDao userSystemPropertyDao,
      UserSegmentDao userSegmentDao,
      UserTagDao userTagDao,
      AdminRepository adminRepository) {
    return new UserRepository(
        executors,
        userDao,
        carrotService,
        ucpDao,
        userSocialNetworkDao,
        userNoteDao,
        userSystemPropertyDao,
        userSegmentDao,
        userTagDao,
        adminRepository);
  }
}
