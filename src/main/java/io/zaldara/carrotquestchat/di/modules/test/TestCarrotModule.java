/*
 * Dagger module that wraps the CarrotApi from TestApiModule in a new CarrotService; the @Singleton
 * scope keeps one instance per component.
 */
package io.zaldara.carrotquestchat.di.modules.test;

import dagger.Module;
import dagger.Provides;

import io.zaldara.carrotquestchat.app.CarrotApi;
import io.zaldara.carrotquestchat.app.CarrotService;

import javax.inject.Singleton;

@Module(includes = TestApiModule.class)
public class TestCarrotModule {

    @Provides
    @Singleton
    public CarrotService provideCarrotService(CarrotApi api) {
        return new CarrotService(api);
    }
}
