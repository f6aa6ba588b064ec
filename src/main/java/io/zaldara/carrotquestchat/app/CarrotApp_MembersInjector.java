/*
 * Assigns CarrotApp's injected fields from three providers. injectMembers takes one value from
 * each provider, in the order admin repository, service, app repository, and passes it to the
 * matching static method, which writes the package-private field directly. The static methods can
 * also set a single field on their own. Each injectMembers call asks the providers again, so
 * whether instances are shared depends on how the providers are scoped.
 */
package io.zaldara.carrotquestchat.app;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.AppRepository;

import javax.inject.Provider;

public final class CarrotApp_MembersInjector implements MembersInjector<CarrotApp> {
    private final Provider<AdminRepository> adminRepositoryProvider;

    private final Provider<CarrotService> carrotServiceProvider;

    private final Provider<AppRepository> appRepositoryProvider;

    public CarrotApp_MembersInjector(Provider<AdminRepository> adminRepositoryProvider, Provider<CarrotService> carrotServiceProvider, Provider<AppRepository> appRepositoryProvider) {
        this.adminRepositoryProvider = adminRepositoryProvider;
        this.carrotServiceProvider = carrotServiceProvider;
        this.appRepositoryProvider = appRepositoryProvider;
    }

    public static MembersInjector<CarrotApp> create(Provider<AdminRepository> adminRepositoryProvider, Provider<CarrotService> carrotServiceProvider, Provider<AppRepository> appRepositoryProvider) {
        return new CarrotApp_MembersInjector(adminRepositoryProvider, carrotServiceProvider, appRepositoryProvider);
    }

    @Override
    public void injectMembers(CarrotApp instance) {
        injectAdminRepository(instance, adminRepositoryProvider.get());
        injectCarrotService(instance, carrotServiceProvider.get());
        injectAppRepository(instance, appRepositoryProvider.get());
    }

    public static void injectAdminRepository(CarrotApp instance, AdminRepository adminRepository) {
        instance.adminRepository = adminRepository;
    }

    public static void injectCarrotService(CarrotApp instance, CarrotService carrotService) {
        instance.carrotService = carrotService;
    }

    public static void injectAppRepository(CarrotApp instance, AppRepository appRepository) {
        instance.appRepository = appRepository;
    }
}
