/*
 * Manages a user's notes through network-aware presentation inherited from NetworkStatePresenter.
 * It injects itself through the application component when the base constructor calls
 * injectDependency. Deleting and adding notes go through the user repository with Retrofit
 * callbacks. Each callback shows a server-error snackbar on a non-successful response, a
 * no-internet snackbar on transport failure, or records an analytics event on success.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.UserNote;
import io.zaldara.carrotquestchat.mvp.views.NotesView;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;
import io.zaldara.carrotquestchat.sdk.Events;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class NotesPresenter extends NetworkStatePresenter<NotesView> {
    @Inject
    UserRepository userRepository;
    @Inject
    AdminRepository adminRepository;

    @Override
    public void injectDependency() {
        CarrotApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();

        // Both commands are sent in a row, so the loading state is replaced by content at once.
        getViewState().showLoading();
        getViewState().showContent();
    }

    public void deleteNotes(List<UserNote> selectedNotes) {
        // Sends one request per note, each with its own callback. Deleting three notes can
        // therefore give up to three snackbars or three events, and an empty list sends nothing.
        for (final UserNote note : selectedNotes) {
            userRepository.deleteNotes(note.getId(), new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (!response.isSuccessful()) {
                        getViewState().showSnackBar(context.getString(R.string.error_server_description));
                    } else {
                        Events.getInstance().track("Mobile карточка пользователя - удалил заметку(и)", app.getActiveAppId());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    getViewState().showSnackBar(context.getString(R.string.error_internet_not_available_description));

                }
            });
        }
    }

    public void addNote(String userId, String note) {
        // Seconds since the epoch, from integer division of milliseconds. For example, 1234567 ms
        // becomes 1234, which is then narrowed to int for the request.
        Long tsLong = System.currentTimeMillis() / 1000;
        Admin currAdmin = adminRepository.getCurrentAdmin();
        userRepository.addNote(userId, note, tsLong.intValue(), currAdmin.getId(), new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx response counts as a server error, even though the request reached the
                // server.
                if (!response.isSuccessful()) {
                    getViewState().showSnackBar(context.getString(R.string.error_server_description));
                } else {
                    Events.getInstance().track("Mobile карточка пользователя - добавил заметку", app.getActiveAppId());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                getViewState().showSnackBar(context.getString(R.string.error_internet_not_available_description));
            }
        });
    }
}
