/*
 * Loads one user's past dialogs from the network and switches the view between loading, content
 * and no-connection states. setUserId must run before loadData, because the request uses the
 * stored userId. Dependencies are injected from the overridden injectDependency rather than a
 * constructor.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.db.DialogPojo;
import io.zaldara.carrotquestchat.http.responses.PaginationResponse;
import io.zaldara.carrotquestchat.mvp.views.HistoryDialogsView;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryDialogsPresenter extends NetworkStatePresenter<HistoryDialogsView> {

    // Dependencies
    @Inject
    CarrotApp app;
    @Inject
    Context context;
    @Inject
    DialogRepository dialogRepository;
    @Inject
    UserRepository userRepository;

    /**
     * Set only by setUserId. loadData sends it as it stands, null included, if it was never set.
     */
    private String userId;

    @Override
    public void injectDependency() {
        CarrotApp.getInstance().getAppComponent().inject(this);
    }

    public void loadData(final String appId) {

        getViewState().showLoading();

        // The callback ignores the response body and status. Retrofit calls onResponse for HTTP
        // error codes too, so any response shows content.
        dialogRepository.loadHistoryDialogsFromNetwork(userId, appId, new Callback<PaginationResponse<DialogPojo>>() {
            @Override
            public void onResponse(Call<PaginationResponse<DialogPojo>> call,
                                   Response<PaginationResponse<DialogPojo>> response) {
                // View commands are posted to the app's main-thread executor, so they run there
                // whichever thread delivers the callback.
                app.getAppExecutors().mainThread().execute(() -> {
                    getViewState().showContent();
                });
            }

            @Override
            public void onFailure(Call<PaginationResponse<DialogPojo>> call, Throwable t) {
                app.getAppExecutors().mainThread().execute(() -> {
                    // Every failure, not only a lost connection, shows the no-internet state.
                    getViewState().showNoInternet();
                });
            }
        });
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void deleteLoadedDialog(String dialogId) {
        dialogRepository.deleteDialogBy(dialogId);
    }

}
