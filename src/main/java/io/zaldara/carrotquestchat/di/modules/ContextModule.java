package io.zaldara.carrotquestchat.di.modules;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import io.zaldara.carrotquestchat.app.CarrotApp;

import javax.inject.Singleton;

/**
 * Built with the application itself (CarrotApp or TestCarrotApp), which is both the Context and
 * the CarrotApp this module provides.
 */
@Module
public class ContextModule {

    private final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    public CarrotApp provideApp() {
        return (CarrotApp) context;
    }
}
