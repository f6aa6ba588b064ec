/*
 * Test variant of the app component: it has the same modules and IAppComponents contract as
 * AppComponent, except that TestCarrotModule replaces CarrotModule and supplies the bindings
 * CarrotModule would otherwise provide.
 */
package io.zaldara.carrotquestchat.di;

import dagger.Component;

import io.zaldara.carrotquestchat.di.modules.ContextModule;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule;
import io.zaldara.carrotquestchat.di.modules.RepositoryModule;
import io.zaldara.carrotquestchat.di.modules.test.TestCarrotModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        ContextModule.class,
        TestCarrotModule.class,
        DatabaseModule.class,
        RepositoryModule.class,
})
public interface TestAppComponent extends IAppComponents {

}
