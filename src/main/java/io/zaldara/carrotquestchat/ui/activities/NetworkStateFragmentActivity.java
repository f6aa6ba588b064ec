/*
 * Drives the same progress, error and content panels from network-state callbacks, but on top of
 * FragmentActivity, so colours are resolved against the activity itself. contentExist decides
 * whether a problem appears as a red banner over the kept content or as the full-screen error
 * panel with a retry button from tryAgainAction. Each change to the progress panel's visibility
 * pushes the loading flag into isLoadingDataBehaviorSubject. onCreate must first set
 * activity_with_toolbar and create the subject, and the @BindView fields must be bound to that
 * layout before any show method runs.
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
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.androidadvance.topsnackbar.TSnackbar;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.core.utils.Connectivity;
import io.zaldara.carrotquestchat.mvp.views.NetworkStateView;
import io.zaldara.carrotquestchat.ui.views.ErrorView;
import io.reactivex.subjects.BehaviorSubject;

public abstract class NetworkStateFragmentActivity extends FragmentActivity implements
        NetworkStateView {
    @BindView(R.id.error_view)
    ErrorView errorView;
    @BindView(R.id.progress)
    RelativeLayout progressView;
    @BindView(R.id.rl_content)
    RelativeLayout content;
    @BindView(R.id.parent_view)
    CoordinatorLayout parentView;
    /**
     * Holds the latest banner; showConnected and hideTopSnackBar read it, and each new banner
     * overwrites it.
     */
    protected TSnackbar topSnackbar;
    /**
     * Receives true from showLoading and false from every transition that hides the progress
     * panel; a new subscriber immediately gets the latest value.
     */
    protected BehaviorSubject<Boolean> isLoadingDataBehaviorSubject;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound ids and the for_top_snackbar anchor must all exist in this layout.
        setContentView(R.layout.activity_with_toolbar);
        isLoadingDataBehaviorSubject = BehaviorSubject.create();
    }


    @Override
    public void showNoInternet() {
        // With content present, only an indefinite red banner is added and the content stays
        // visible.
        if (contentExist()) {
            createAndShowTopSnackBar(getString(R.string.state_internet_not_available),
                    TSnackbar.LENGTH_INDEFINITE, ContextCompat.getColor(NetworkStateFragmentActivity.this,
                            R.color.notify_red));
        } else {
            // The panel swap is posted to the UI thread, and the loading flag turns false only
            // after progress is hidden.
            runOnUiThread(() -> {
                content.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorView.setAction(tryAgainAction());
                errorView.setButtonText(R.string.action_retry);
                errorView.setDescription(R.string.error_internet_not_available_description);
                errorView.setTitle(R.string.error_internet_not_available_short);
                errorView.setIcon(R.drawable.ic_error_nowifi);
                progressView.setVisibility(View.GONE);
                isLoadingDataBehaviorSubject.onNext(false);
            });
        }
    }

    @Override
    public void showError(int codeError) {
        // Code 403 bypasses contentExist and always clears the screen; other codes, e.g. 502, show
        // a banner if contentExist() is true.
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
            // The contentExist check runs inside the posted block, so it is evaluated on the UI
            // thread.
            runOnUiThread(() -> {
                if (contentExist()) {
                    createAndShowTopSnackBar(getString(R.string.error_server_short), TSnackbar
                                    .LENGTH_INDEFINITE,
                            ContextCompat.getColor(NetworkStateFragmentActivity.this,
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
            createAndShowTopSnackBar(getString(R.string.state_airplane_on),
                    TSnackbar.LENGTH_INDEFINITE, ContextCompat.getColor(NetworkStateFragmentActivity.this, R.color.notify_red));
        } else {
            // Uses flight-mode text and icon on the same panel used for no internet.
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
     * true keeps content under a banner, false switches to the full error panel; every branching
     * show method asks this.
     */
    public abstract boolean contentExist();

    /**
     * Provides the description for the server-error panel.
     */
    protected abstract String getErrorMessage();

    /**
     * Requested anew each time an error panel is set up, and attached to its retry button.
     */
    public abstract View.OnClickListener tryAgainAction();


    /**
     * Does nothing if no banner exists yet or it has already gone.
     */
    public void hideTopSnackBar() {
        if (topSnackbar != null && topSnackbar.isShown()) {
            topSnackbar.dismiss();
        }
    }

    @Override
    public void showConnected() {
        // A banner still on screen also triggers the short yellow one, replacing the red warning;
        // otherwise an empty screen moves from the error panel to the spinner.
        if (contentExist() || (topSnackbar != null && topSnackbar.isShown())) {
            createAndShowTopSnackBar(getString(R.string.state_connection),
                    TSnackbar.LENGTH_SHORT, ContextCompat.getColor(NetworkStateFragmentActivity.this, R.color.notify_yellow));
        } else {
            showLoading();
        }
    }

    @Override
    public void showContent() {
        // The banner is hidden only if Connectivity reports a connection, so an offline warning
        // can stay over fresh content.
        if (Connectivity.getInstance().isConnected()) {
            hideTopSnackBar();
        }
        // This check avoids re-emitting false when content is already visible.
        if (content.getVisibility() != View.VISIBLE) {
            content.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            isLoadingDataBehaviorSubject.onNext(false);
        }
    }

    /**
     * Expects a resolved colour int; the text size comes from getDimension in pixels, which is why
     * COMPLEX_UNIT_PX is passed rather than SP.
     */
    protected void createAndShowTopSnackBar(String text, int duration, int colorSnackBar) {
        topSnackbar = TSnackbar
                .make(findViewById(R.id.for_top_snackbar), text,
                        duration);
        View topSnackBarView = topSnackbar.getView();
        topSnackBarView.setBackgroundColor(colorSnackBar);
        TextView textView = topSnackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(NetworkStateFragmentActivity.this,
                R.color.text_white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen
                .text_size_14));
        textView.setGravity(Gravity.CENTER);
        topSnackbar.show();
    }

    @Override
    public void showLoading() {
        // This check keeps repeated calls from pushing true again while the spinner is up.
        if (progressView.getVisibility() != View.VISIBLE) {
            isLoadingDataBehaviorSubject.onNext(true);
            progressView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
        }
    }
}
