/*
 * Dagger module that turns the test Retrofit into a CarrotApi implementation, and pulls in
 * TestRetrofitModule to supply that Retrofit.
 */
package io.zaldara.carrotquestchat.di.modules.test;

import dagger.Module;
import dagger.Provides;

import io.zaldara.carrotquestchat.app.CarrotApi;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Module(includes = TestRetrofitModule.class)
public class TestApiModule {

    @Provides
    @Singleton
    public CarrotApi provideApi(Retrofit retrofit) {
        return retrofit.create(CarrotApi.class);
    }
}
