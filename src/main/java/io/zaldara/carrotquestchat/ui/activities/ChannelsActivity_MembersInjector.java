/*
 * Fills ChannelsActivity's injected fields from three providers. The app field, declared on
 * BaseActivity, is set through BaseActivity's injector, while the two repositories are assigned
 * directly here. injectMembers asks each provider for its value at call time.
 */
package io.zaldara.carrotquestchat.ui.activities;

import dagger.MembersInjector;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;

import javax.inject.Provider;

public final class ChannelsActivity_MembersInjector implements MembersInjector<ChannelsActivity> {
    private final Provider<CarrotApp> appProvider;

    private final Provider<AppRepository> appRepositoryProvider;

    private final Provider<DialogRepository> dialogRepositoryProvider;

    public ChannelsActivity_MembersInjector(Provider<CarrotApp> appProvider, Provider<AppRepository> appRepositoryProvider, Provider<DialogRepository> dialogRepositoryProvider) {
        this.appProvider = appProvider;
        this.appRepositoryProvider = appRepositoryProvider;
        this.dialogRepositoryProvider = dialogRepositoryProvider;
    }

    @Override
    public void injectMembers(ChannelsActivity instance) {
        // The app field belongs to BaseActivity, so its setter lives in that class's injector.
        BaseActivity_MembersInjector.injectApp(instance, appProvider.get());
        injectAppRepository(instance, appRepositoryProvider.get());
        injectDialogRepository(instance, dialogRepositoryProvider.get());
    }

    /**
     * Only stores the providers; nothing is fetched until injectMembers runs.
     */
    public static MembersInjector<ChannelsActivity> create(Provider<CarrotApp> appProvider, Provider<AppRepository> appRepositoryProvider, Provider<DialogRepository> dialogRepositoryProvider) {
        return new ChannelsActivity_MembersInjector(appProvider, appRepositoryProvider, dialogRepositoryProvider);
    }

    /**
     * Static, so a field can be set without creating an injector instance.
     */
    public static void injectAppRepository(ChannelsActivity instance, AppRepository appRepository) {
        instance.appRepository = appRepository;
    }

    public static void injectDialogRepository(ChannelsActivity instance, DialogRepository dialogRepository) {
        instance.dialogRepository = dialogRepository;
    }
}
