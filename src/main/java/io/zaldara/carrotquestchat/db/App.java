/*
 * Wraps an AppPojo and asks the application's dependency component to inject its AdminRepository
 * field.
 */
package io.zaldara.carrotquestchat.db;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.repository.AdminRepository;

import javax.inject.Inject;

public class App {
    private AppPojo app;

    @Inject
    AdminRepository adminRepository;

    public App(AppPojo app) {
        // Injection runs inside the constructor, so CarrotApp's instance and its component must
        // already exist before any App is created.
        CarrotApp.getInstance().getAppComponent().inject(this);
        this.app = app;
    }

    public AppPojo getApp() {
        return app;
    }
}
