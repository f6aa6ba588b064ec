/*
 * Presenter for choosing which admin a dialog is assigned to. onCreate starts a refresh of the
 * admin list and subscribes to the stored list for the app; each emitted list is shown with the
 * dialog's current admin id as the selection. assignDialog sends the new assignment and, on
 * success, shows the list with the new admin, closes the screen and records an event. The
 * subscription is kept in a CompositeDisposable, which onCreate clears and onDestroy disposes.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.Dialog;
import io.zaldara.carrotquestchat.mvp.views.AssignedAdminView;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.sdk.Events;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AssignedAdminPresenter extends NetworkStatePresenter<AssignedAdminView> {

    @Inject
    CarrotService carrotService;
    @Inject
    CarrotApp app;
    @Inject
    Context context;
    @Inject
    DialogRepository dialogRepository;
    @Inject
    AdminRepository adminRepository;

    private static final String TAG = "AssignedAdminPresenter";

    /**
     * clear in onCreate drops the old subscriptions but leaves the container usable. After dispose
     * in onDestroy, any later add is disposed at once, so a late onCreate cannot leak a
     * subscription.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void injectDependency() {
        CarrotApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // showLoading is followed at once by showContent, so on first attach the view ends in the
        // content state.
        getViewState().showLoading();
        getViewState().showContent();
    }

    @Override
    public void onDestroy() {
        // Disposing before calling super ends the admin-list subscription before the base class
        // handles destruction.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Starts a refresh, then subscribes to the stored admin list for appId. The list is shown each
     * time it emits, not only once. A repeated call, as on retry, replaces the earlier subscription.
     */
    public void onCreate(String appId, String dialogId) {
        compositeDisposable.clear();
        adminRepository.refreshAdminsList(appId, false);

        // The list is read on the io scheduler and delivered on the main thread, so setAdminList,
        // including its DialogRepository lookup, runs on the main thread.
        compositeDisposable.add(adminRepository.getAdminsListByAppId(appId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> setAdminList(dialogId, list),
                        e -> {
                            getViewState().showSnackBar(context.getString(R.string.error_something_went_wrong));
                            Log.e(TAG, e.toString());
                        }));
    }

    /**
     * onResponse covers any HTTP reply, and a non-2xx status shows the server-error message.
     * onFailure covers cases with no reply at all, which show the no-internet message.
     */
    public void assignDialog(String dialogId, String adminId, String appId) {
        dialogRepository.assignDialog(dialogId, adminId, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    getViewState().showSnackBar(context.getString(R.string.error_server_description));
                } else {
                    // Marks adminId, the admin just assigned, as the selection rather than the
                    // admin stored on the dialog, then finishes the screen.
                    getViewState().showAdminList(adminRepository.getAll(appId), adminId);
                    getViewState().finishActivity();
                    // The event carries the new admin's id under the key AdminID, along with
                    // appId.
                    HashMap<String, String> prop = new HashMap<>();
                    prop.put("AdminID", adminId);
                    Events.getInstance().track("Mobile \u043a\u0430\u0440\u0442\u043e\u0447\u043a\u0430 \u0434\u0438\u0430\u043b\u043e\u0433\u0430  - \u0438\u0437\u043c\u0435\u043d\u0438\u043b \u043d\u0430\u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u043e\u043f\u0435\u0440\u0430\u0442\u043e\u0440\u0430",
                            appId, prop);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                getViewState().showSnackBar(context.getString(R.string.error_internet_not_available_description));
            }
        });
    }

    /**
     * Looks up the dialog on each emission, so the current admin is read fresh every time the list
     * changes.
     */
    private void setAdminList(String dialogId, List<Admin> admins) {
        Dialog dialog = dialogRepository.getBy(dialogId);
        // A dialog with no admin gives the empty string as the selected id. For example, a dialog
        // whose admin is null shows the list with "" selected.
        String adminId = dialog.getDialog().getAdmin() != null ? dialog.getDialog().getAdmin().getId() : "";
        getViewState().showAdminList(admins, adminId);
    }

}
