/*
 * Provides one CarrotService per component, built around the CarrotApi that the included ApiModule
 * creates from Retrofit.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.Module;
import dagger.Provides;

import io.zaldara.carrotquestchat.app.CarrotApi;
import io.zaldara.carrotquestchat.app.CarrotService;

import javax.inject.Singleton;

@Module(includes = ApiModule.class)
public class CarrotModule {

    @Provides
    @Singleton
    public CarrotService provideCarrotService(CarrotApi api) {
        return new CarrotService(api);
    }
}
