/*
 * Drives the title bar of a conversation screen by pushing avatar, name, presence status, assignee
 * text and e-mail menu state to its view. The constructor injects dependencies from the
 * application component. setDialog must run before onPrepareMenu can see a dialog. It loads the
 * dialog's user from the repository and updates the view on the main thread. Subscriptions go into
 * one CompositeDisposable, which onDestroy disposes.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;
import android.webkit.URLUtil;

import com.arellomobile.mvp.MvpPresenter;

import io.zaldara.carrotquestchat.HttpData;
import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.Dialog;
import io.zaldara.carrotquestchat.db.User;
import io.zaldara.carrotquestchat.mvp.views.MessagesTitleBarView;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class MessagesTitleBarPresenter extends MvpPresenter<MessagesTitleBarView> {
    /**
     * Holds every subscription made by setDialog so that onDestroy can cancel any load still
     * pending.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    @Inject
    Context context;
    @Inject
    UserRepository userRepository;
    @Inject
    AdminRepository adminRepository;
    @Inject
    CarrotApp app;
    private Dialog dialog;

    public MessagesTitleBarPresenter() {
        super();
        // Injection happens in the constructor, so the fields are set before any view attaches.
        CarrotApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
    }

    private void setUserAvatar(String avatar) {
        // Only valid URLs reach the view, so an invalid photo string leaves the avatar as it was.
        if (URLUtil.isValidUrl(avatar)) {
            getViewState().setUserAvatar(avatar);
        }
    }

    public void setUserStatus(String status) {
        getViewState().setUserStatus(status);
    }

    private void setUserName(String name) {
        getViewState().setUserName(name);
    }

    public void setAssignee(Admin assignedTo) {
        // There are three outcomes. A null admin gives the no-one text. An admin whose id equals
        // the signed-in account's id gives the assigned-to-me text. Any other admin's name is
        // formatted into the assigned-to-admin template.
        String assignee =
                assignedTo == null ? context.getString(R.string.assigned_no_one) :
                        HttpData.getInstance().getAccount().getId().equals(assignedTo.getId()) ?
                                context.getString(R.string.assigned_to_me) :
                                String.format(context.getString(R.string.assigned_to_admin), assignedTo.getName());
        getViewState().setAssignee(assignee);
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
        // Each call adds a new subscription without cancelling earlier ones. The view is updated
        // on the main thread once the repository emits.
        compositeDisposable.add(userRepository.loadUserById(dialog.getDialog().getUser().getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(currentUser -> {
                    // A null loaded user leaves the title bar untouched.
                    if (currentUser != null) {
                        // An empty dialog photo falls back to an animal avatar whose colour and
                        // drawable id come from the dialog's embedded user, not the freshly loaded
                        // one.
                        if (dialog.getDialogPhoto().isEmpty()) {
                            User currUser = dialog.getDialog().getUser();
                            int userAvatarId = currUser.getDrawableId();
                            int color = currUser.getAvatarColor();
                            getViewState().setUserAnimalAvatar(color, userAvatarId);
                        } else {
                            setUserAvatar(dialog.getDialogPhoto());
                        }
                        setUserName(currentUser.getName());
                        setUserStatus(currentUser.getPresence());
                    }
                }));
    }


    public void onPrepareMenu() {
        boolean blockEmail = app.isBlockEmails();
        // Stays false while no dialog has been set. With blocking off, the menu then shows the
        // valid-email state.
        boolean emptyEmail = dialog != null && dialog.getDialog() != null && (dialog.getDialog().getUser().getEmail() == null ||
                dialog.getDialog().getUser().getEmail().isEmpty());
        // The app-wide block takes precedence. The empty-email check only matters when blocking is
        // off.
        if (blockEmail)
            getViewState().setAppBlockEmail();
        else if (emptyEmail)
            getViewState().setEmptyUserEmail();
        else
            getViewState().setValidUserEmail();
    }

    @Override
    public void onDestroy() {
        // Cancels any pending user load so its callback cannot reach a destroyed view.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }
}
