/*
 * Shows a full-screen message for an account that has no app to open, with the account email and a
 * logout button in an app bar. A stored boolean decides which message appears: if it is set, the
 * page asks the user to change account and the app bar is hidden; otherwise it offers a link to a
 * web dashboard. Both logout paths call app.logout() and then return to LoginActivity.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.core.utils.HttpUtils;
import io.zaldara.carrotquestchat.core.utils.SharedPreferences;
import io.zaldara.carrotquestchat.ui.views.ErrorView;

public class EmptyAppActivity extends BaseActivity {

    static final String FROM_OTHER_SERVICE = "FROM_OTHER_SERVICE";

    /**
     * Root of the inflated app bar layout, used to find the email text and the logout button,
     * which belong to that layout rather than to the activity's bound views.
     */
    private View appBarContainer;

    @BindView(R.id.view_stub_for_appbar)
    ViewStub viewStubAppBar;

    @BindView(R.id.error_view)
    ErrorView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_toolbar);
        // Binding must come before initView(), which uses the bound stub and error view.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        viewStubAppBar.setLayoutResource(R.layout.appbar_empty_app);
        // inflate() swaps the stub for the app bar layout and returns its root.
        appBarContainer = viewStubAppBar.inflate();

        // Preference flag that picks between the two message variants below.
        boolean isFromOtherService = SharedPreferences.getBoolean(this, "SIGN_IN_WITH_OTHER_SERVICE");
        if (isFromOtherService) {
            // A ViewStub that has already been inflated passes setVisibility on to the view it
            // inflated, so this hides the app bar that was just shown.
            viewStubAppBar.setVisibility(View.GONE);

            errorView.setTitle(R.string.go_to_by_comp_title);
            errorView.setDescription(R.string.go_to_by_comp_message);
            errorView.setButtonText(R.string.action_change_account);
            errorView.setIcon(R.drawable.ic_comp_dashly);
            errorView.setActionDescription(getString(R.string.description_change_account));
            errorView.setAction(view -> logOut());
        } else {
            errorView.setTitle(R.string.empty_app_title);
            errorView.setDescription(R.string.empty_app_description);
            errorView.setButtonText(R.string.empty_app_action);
            errorView.setIcon(R.drawable.ic_hmmmm);
            // Hands the fixed dashboard address to HttpUtils.openUrlWithIntent when the button is
            // pressed.
            errorView.setAction(view -> HttpUtils.openUrlWithIntent(context, "https://dashboard.example/panel/account"));
        }

        // Shown with a white background in both branches; the email and logout wiring below also
        // run in both, even when the bar is hidden.
        errorView.setVisibility(View.VISIBLE);
        errorView.setBackgroundColor(ContextCompat.getColor(context, R.color.background_white));


        ((TextView) appBarContainer.findViewById(R.id.tv_email))
                .setText(app.accountModel.getEmail());

        ((Button) appBarContainer.findViewById(R.id.btn_logout))
                .setOnClickListener((view -> logOut()));
    }

    /**
     * Clears the session through app.logout() and then starts LoginActivity through
     * startActivityAndFinishAll.
     */
    private void logOut() {
        app.logout();
        startActivityAndFinishAll(LoginActivity.class);
    }
}
