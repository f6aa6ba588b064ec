/*
 * Test variant of the application class that starts against a local server. It stores a fixed
 * account (token, email and id) in shared preferences, runs the base startup, then calls
 * initAccount. Its dependency graph comes from the test component with a test Retrofit module, and
 * the API, real-time and file URLs all point at localhost port 8082.
 */
package io.zaldara.carrotquestchat.app.test;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.core.utils.SharedPreferences;
import io.zaldara.carrotquestchat.di.DaggerTestAppComponent;
import io.zaldara.carrotquestchat.di.IAppComponents;
import io.zaldara.carrotquestchat.di.modules.ContextModule;
import io.zaldara.carrotquestchat.di.modules.DatabaseModule;
import io.zaldara.carrotquestchat.di.modules.RepositoryModule;
import io.zaldara.carrotquestchat.di.modules.test.TestRetrofitModule;

public class TestCarrotApp extends CarrotApp {

    @Override
    public void onCreate() {
        // Runs before super.onCreate, so the stored account values already exist when the base
        // startup runs.
        saveTestAccountModel();
        super.onCreate();
        initAccount();
    }

    @Override
    public IAppComponents getAppComponent() {
        return appComponent;
    }

    @Override
    protected void initAppComponents() {
        // Builds the test component from the context, test Retrofit, database and repository
        // modules; the repository module gets the inherited appExecutors as it stands when this
        // runs.
        appComponent = DaggerTestAppComponent.builder()
                .contextModule(new ContextModule(this))
                .testRetrofitModule(new TestRetrofitModule(this))
                .databaseModule(new DatabaseModule(this))
                .repositoryModule(new RepositoryModule(appExecutors))
                .build();
    }

    @Override
    public String getApiUrl() {
        // All three URLs share one local host and port; this one and the files URL use HTTP, while
        // the real-time URL uses a WebSocket scheme.
        return "http://localhost:8082/";
    }

    @Override
    public String getRtsUrl() {
        return "ws://localhost:8082/";
    }

    @Override
    public String getFilesUrl() {
        return "http://localhost:8082/";
    }

    private void saveTestAccountModel() {
        // Fixed test data, written again on every start of this application.
        SharedPreferences.saveString(this, "auth_token", "YOUR_TEST_AUTH_TOKEN");
        SharedPreferences.saveString(this, "email", "test_user@mail.example");
        SharedPreferences.saveString(this, "id", "10");
    }

}
