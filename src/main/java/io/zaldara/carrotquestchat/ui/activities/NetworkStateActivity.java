/*
 * Switches the screen among three mutually exclusive panels (progress, error and content) as
 * network-state callbacks arrive through NetworkStateView. When the subclass reports content
 * already on screen, it shows a banner at the top instead of the full-screen error panel.
 * Subclasses supply contentExist, tryAgainAction and getErrorMessage, which choose between banner
 * and panel, set what the retry button does and supply the server-error text. Each change to the
 * progress panel's visibility also pushes the new loading flag into isLoadingDataBehaviorSubject.
 * onCreate must run before any show method, because it sets the layout the bound fields come from
 * and creates the subject.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.androidadvance.topsnackbar.TSnackbar;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.core.utils.Connectivity;
import io.zaldara.carrotquestchat.mvp.views.NetworkStateView;
import io.zaldara.carrotquestchat.ui.views.ErrorView;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Helper класс для нескольких состояний сети( проверка наличия интернета, авиа режима, есть ли контент,
 * ошибки сервера, скрываем/показываем ErrorView, Loading, Content View для Simple Activity
 *
 */
public abstract class NetworkStateActivity extends BaseActivity implements NetworkStateView {
    /**
     * Holds the last banner built by createAndShowTopSnackBar; each call replaces the reference,
     * and showConnected and hideTopSnackBar check it for null and for still being shown.
     */
    protected TSnackbar topSnackbar;
    @BindView(R.id.error_view)
    ErrorView errorView;
    @BindView(R.id.progress)
    RelativeLayout progressView;
    @BindView(R.id.rl_content)
    RelativeLayout content;
    @BindView(R.id.parent_view)
    CoordinatorLayout parentView;
    /**
     * Receives true when the progress panel appears and false when content or an error panel
     * replaces it; as a BehaviorSubject it hands a new subscriber the latest value, and no value
     * before the first transition.
     */
    protected BehaviorSubject<Boolean> isLoadingDataBehaviorSubject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain error_view, progress, rl_content, parent_view and
        // for_top_snackbar, because the bound fields and the banner anchor are looked up in it.
        setContentView(R.layout.activity_with_toolbar);
        isLoadingDataBehaviorSubject = BehaviorSubject.create();
    }

    /**
     * Показываем пользователю что нет интернета
     */
    @Override
    public void showNoInternet() {
        // Content already on screen stays visible under an indefinite red banner; only an empty
        // screen is replaced by the full-screen panel.
        if (contentExist()) {
            createAndShowTopSnackBar(getString(R.string.state_internet_not_available),
                    TSnackbar.LENGTH_INDEFINITE, ContextCompat.getColor(context,
                            R.color.notify_red));
        } else {
            // The panel branch runs through runOnUiThread, so it may be called from a thread other
            // than the UI thread.
            runOnUiThread(() -> {
                progressView.setVisibility(View.GONE);
                content.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorView.setAction(tryAgainAction());
                errorView.setButtonText(R.string.action_retry);
                errorView.setDescription(R.string.error_internet_not_available_description);
                errorView.setTitle(R.string.error_internet_not_available_short);
                errorView.setIcon(R.drawable.ic_error_nowifi);
                isLoadingDataBehaviorSubject.onNext(false);
            });
        }
    }

    @Override
    public void showError(int codeError) {
        // A 403 always gets the full panel, even when content exists; any other code, e.g. 500,
        // gets a red banner if contentExist() is true and the same panel otherwise.
        if (codeError == 403) {
            runOnUiThread(() -> {
                progressView.setVisibility(View.GONE);
                isLoadingDataBehaviorSubject.onNext(false);
                content.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorView.setButtonText(R.string.action_retry);
                errorView.setAction(tryAgainAction());
                errorView.setDescription(getErrorMessage());
                errorView.setTitle(R.string.error_something_went_wrong);
                errorView.setIcon(R.drawable.ic_error_warning);
            });
        } else {
            runOnUiThread(() -> {
                if (contentExist()) {
                    createAndShowTopSnackBar(getString(R.string.error_server_short), TSnackbar
                                    .LENGTH_INDEFINITE,
                            ContextCompat.getColor(context,
                                    R.color.notify_red));
                } else {
                    progressView.setVisibility(View.GONE);
                    isLoadingDataBehaviorSubject.onNext(false);
                    content.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setButtonText(R.string.action_retry);
                    errorView.setAction(tryAgainAction());
                    errorView.setDescription(getErrorMessage());
                    errorView.setTitle(R.string.error_something_went_wrong);
                    errorView.setIcon(R.drawable.ic_error_warning);
                }
            });
        }
    }

    @Override
    public void showAirplane() {
        if (contentExist()) {
            createAndShowTopSnackBar(getString(R.string.state_airplane_on), TSnackbar
                            .LENGTH_INDEFINITE,
                    ContextCompat.getColor(context,
                            R.color.notify_red));
        } else {
            // Uses the same panel as the no-internet case, with flight-mode text and icon; the
            // loading flag turns false once progress is hidden.
            content.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorView.setAction(tryAgainAction());
            errorView.setButtonText(R.string.action_retry);
            errorView.setDescription(R.string.error_flight_mode_description);
            errorView.setTitle(R.string.state_airplane_on);
            errorView.setIcon(R.drawable.ic_error_flightmode);
            progressView.setVisibility(View.GONE);
            isLoadingDataBehaviorSubject.onNext(false);
        }
    }


    /**
     * Drives every branching show method: true keeps the content panel and shows a banner, false
     * replaces it with the error panel.
     */
    public abstract boolean contentExist();

    /**
     * Called again each time an error panel is shown, and the result becomes the retry button's
     * listener.
     */
    public abstract View.OnClickListener tryAgainAction();

    /**
     * Supplies the description on the server-error panel, for 403 and for other codes.
     */
    protected abstract String getErrorMessage();

    /**
     * Does nothing when no banner was ever created or it has already left the screen.
     */
    public void hideTopSnackBar() {
        if (topSnackbar != null && topSnackbar.isShown()) {
            topSnackbar.dismiss();
        }
    }


    @Override
    public void showConnected() {
        // A visible earlier banner also counts, so a red warning is replaced by a short yellow one
        // even on an empty screen; with no content and no banner, the error panel gives way to the
        // progress panel.
        if (contentExist() || (topSnackbar != null && topSnackbar.isShown())) {
            createAndShowTopSnackBar(getString(R.string.state_connection), TSnackbar.LENGTH_SHORT,
                    ContextCompat
                            .getColor(context,
                                    R.color.notify_yellow));
        } else {
            showLoading();
        }
    }

    @Override
    public void showContent() {
        // The banner is dismissed only if Connectivity reports a connection, so an offline banner
        // stays over newly shown content.
        if (Connectivity.getInstance().isConnected()) {
            hideTopSnackBar();
        }
        // This check keeps repeated calls from emitting false again while content is already up.
        if (content.getVisibility() != View.VISIBLE) {
            content.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            isLoadingDataBehaviorSubject.onNext(false);

        }
    }

    /**
     * colorSnackBar is a resolved colour int, not a resource id; the banner is anchored to
     * for_top_snackbar and its text is restyled white, centred and sized from text_size_14.
     */
    protected void createAndShowTopSnackBar(String text, int duration, int colorSnackBar) {
        topSnackbar = TSnackbar
                .make(findViewById(R.id.for_top_snackbar), text,
                        duration);
        View topSnackBarView = topSnackbar.getView();
        topSnackBarView.setBackgroundColor(colorSnackBar);
        TextView textView = topSnackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_white));
        // getDimension already returns pixels, so the unit must be COMPLEX_UNIT_PX; SP would scale
        // the value a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen
                .text_size_14));
        textView.setGravity(Gravity.CENTER);
        topSnackbar.show();
    }

    @Override
    public void showLoading() {
        // This check keeps repeated calls from emitting true again while the spinner already
        // shows.
        if (progressView.getVisibility() != View.VISIBLE) {
            isLoadingDataBehaviorSubject.onNext(true);
            progressView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
        }
    }

}
