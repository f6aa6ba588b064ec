/*
 * Creates the CarrotApi Retrofit interface from the Retrofit instance that the included
 * RetrofitModule supplies, once per component because of @Singleton.
 */
package io.zaldara.carrotquestchat.di.modules;

import dagger.Module;
import dagger.Provides;

import io.zaldara.carrotquestchat.app.CarrotApi;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Module(includes = RetrofitModule.class)
public class ApiModule {

    @Provides
    @Singleton
    public CarrotApi provideApi(Retrofit retrofit) {
        return retrofit.create(CarrotApi.class);
    }
}
