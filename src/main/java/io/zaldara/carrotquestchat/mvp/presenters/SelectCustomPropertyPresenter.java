/*
 * Fetches the current app's user property list when the first view attaches and passes the
 * property names to the view. Along the way it switches the view between the loading, content,
 * error and no-internet states. carrotService and app are inherited from NetworkStatePresenter.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.mvp.views.SelectCustomPropertyView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the names of the current app's user properties for the property picker.
 */
public class SelectCustomPropertyPresenter extends NetworkStatePresenter<SelectCustomPropertyView> {

    @Override
    public void injectDependency() {
        CarrotApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Loading is shown before the request starts, so the view is never blank while it waits.
        getViewState().showLoading();
        loadData();
    }

    /**
     * The list is read from the "data" array of the reply, one "name" per entry, in server order.
     */
    public void loadData() {
        // enqueue runs the call asynchronously, and the result comes back through the callback
        // below.
        carrotService.getListUserProperties(app.getAppId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A success with no body counts as an error and is shown with its status, for
                // example showError(204).
                if (!response.isSuccessful() || response.body() == null) {
                    getViewState().showError(response.code());
                    return;
                }
                try {
                    JSONArray data = new JSONObject(response.body()).getJSONArray("data");
                    List<String> names = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        // A missing "data" array, or any entry without a string "name", discards
                        // the whole list and shows an error with the success status.
                        names.add(data.getJSONObject(i).getString("name"));
                    }
                    // The names are set before showContent, so the list is already filled when it
                    // appears.
                    getViewState().showListProperties(names);
                    getViewState().showContent();
                } catch (JSONException e) {
                    getViewState().showError(response.code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Every transport failure, such as a timeout or an unreachable host, is reported
                // as no internet.
                getViewState().showNoInternet();
            }
        });
    }
}
