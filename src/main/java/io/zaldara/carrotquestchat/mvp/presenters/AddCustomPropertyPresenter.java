/*
 * Presenter for a screen that sets one custom property on a user. changeUserProperty shows a
 * progress indicator and asks UserRepository to change the property under the app's id. When the
 * result arrives it hides the progress, then either closes the screen and records an event through
 * Events, or shows an error message. The dependencies are injected in the constructor, so they are
 * set before any method runs.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;

import com.arellomobile.mvp.MvpPresenter;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.mvp.views.AddCustomPropertyView;
import io.zaldara.carrotquestchat.repository.UserRepository;
import io.zaldara.carrotquestchat.sdk.Events;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class AddCustomPropertyPresenter extends MvpPresenter<AddCustomPropertyView> {

    @Inject
    CarrotService carrotService;
    @Inject
    CarrotApp app;
    @Inject
    Context context;
    @Inject
    UserRepository userRepository;


    /**
     * Injects itself through the app component, so CarrotApp.getInstance() must already return an
     * app whose component is built whenever this presenter is created.
     */
    public AddCustomPropertyPresenter() {
        CarrotApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
    }

    /**
     * The result comes through an Observer, and only onNext and onError touch the view. Both hide
     * the progress indicator first, so the indicator stays visible if neither is ever called.
     */
    public void changeUserProperty(String userId, String name, String value) {
        getViewState().showHideProgress(true);
        userRepository.changeUserCustomProp(app.getAppId(), userId, name, value, new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean resIsSuccessful) {
                getViewState().showHideProgress(false);
                // A true result closes the screen and records the event; a false result keeps the
                // screen open and shows the server-error string instead.
                if (resIsSuccessful) {
                    getViewState().finishActivity();
                    // The event is recorded under getActiveAppId, while the request above used
                    // getAppId.
                    Events.getInstance().track("Mobile \u043a\u0430\u0440\u0442\u043e\u0447\u043a\u0430 \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f - \u0434\u043e\u0431\u0430\u0432\u0438\u043b \u0441\u0432\u043e\u0439\u0441\u0442\u0432\u043e",
                            app.getActiveAppId());
                } else {
                    getViewState().showSnackBar(context.getString(R.string.error_server_description));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Every error, whatever its cause, is reported with the no-internet message.
                getViewState().showHideProgress(false);
                getViewState().showSnackBar(context.getString(R.string.error_internet_not_available_description));
            }

            @Override
            public void onComplete() {

            }
        });

    }

}
