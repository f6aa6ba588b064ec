/*
 * Fills the AdminRepository field of a NoteUserViewHolder through Dagger's MembersInjector,
 * calling the provider once per injectMembers call.
 */
package io.zaldara.carrotquestchat.holders;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.repository.AdminRepository;

import javax.inject.Provider;

public final class NoteUserViewHolder_MembersInjector
    implements MembersInjector<NoteUserViewHolder> {
  private final Provider<AdminRepository> adminRepositoryProvider;

  public NoteUserViewHolder_MembersInjector(
      Provider<AdminRepository> adminRepositoryProvider) {
    this.adminRepositoryProvider = adminRepositoryProvider;
  }

  public static MembersInjector<NoteUserViewHolder> create(
      Provider<AdminRepository> adminRepositoryProvider) {
    return new NoteUserViewHolder_MembersInjector(adminRepositoryProvider);
  }

  @Override
  public void injectMembers(NoteUserViewHolder instance) {
    injectAdminRepository(instance, adminRepositoryProvider.get());
  }

  /**
   * This static setter is used by injectMembers and can also be called on its own. It writes the
   * field directly, so NoteUserViewHolder must keep that field non-private and in this package.
   */
  public static void injectAdminRepository(NoteUserViewHolder instance,
      AdminRepository adminRepository) {
    instance.adminRepository = adminRepository;
  }
}
