/*
 * Fills the two repository fields of an already constructed Message, taking one instance from each
 * provider per injectMembers call. The static inject methods assign a field directly, so a caller
 * that already holds a repository can set it without a provider; the plain assignment requires
 * those fields not to be private in Message.
 */
package io.zaldara.carrotquestchat.db;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;

import javax.inject.Provider;

public final class Message_MembersInjector implements MembersInjector<Message> {
  private final Provider<AdminRepository> adminRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public Message_MembersInjector(Provider<AdminRepository> adminRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<Message> create(
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new Message_MembersInjector(adminRepositoryProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(Message instance) {
    // Admin repository is set before user repository, and each call asks its provider again rather
    // than reusing an earlier instance.
    injectAdminRepository(instance, adminRepositoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectAdminRepository(Message instance, AdminRepository adminRepository) {
    instance.adminRepository = adminRepository;
  }

  public static void injectUserRepository(Message instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
