/*
 * Production Dagger component that wires ContextModule, CarrotModule, DatabaseModule and
 * RepositoryModule under @Singleton scope and exposes them through the IAppComponents inject and
 * getter methods.
 */
package io.zaldara.carrotquestchat.di;

import dagger.Component;

import io.zaldara.carrotquestchat.di.modules.CarrotModule;
import io.zaldara.carrotquestchat.di.modules.ContextModule;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule;
import io.zaldara.carrotquestchat.di.modules.RepositoryModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        ContextModule.class,
        CarrotModule.class,
        DatabaseModule.class,
        RepositoryModule.class
})
public interface AppComponent extends IAppComponents {

}
