/*
 * Shows a fixed "too many login attempts" message with the app logo under a login toolbar that has
 * an up arrow. The toolbar belongs to a layout inflated into a stub, so that stub is inflated
 * before the views are bound, and the action bar is set up only after binding.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.core.utils.GraphicUtils;
import io.zaldara.carrotquestchat.ui.views.ErrorView;

public class ErrorLoginActivity extends BaseActivity {

    @BindView(R.id.toolbar_login)
    Toolbar toolbar;
    @BindView(R.id.error_view)
    ErrorView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_toolbar);

        // Must happen before ButterKnife.bind: toolbar_login exists only in the inflated
        // appbar_login layout, and a required lookup would fail without it.
        ViewStub stub = findViewById(R.id.view_stub_for_appbar);
        stub.setLayoutResource(R.layout.appbar_login);
        stub.inflate();

        ButterKnife.bind(this);
        initView();
        // The toolbar field is filled only by the bind above, so the action bar can be set only
        // after it; getSupportActionBar() is non-null from here on.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initView() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setTitle(R.string.error_title_many_login_attempts);
        errorView.setDescription(R.string.error_description_many_login_attempts);
        errorView.setButtonText(0);
        errorView.setBackgroundColor(ContextCompat.getColor(context, R.color.background_white));

        errorView.setIcon(R.drawable.logo);
        // The logo is sized to the app-icon dimension resources, converted to pixels.
        errorView.setIconSize(context.getResources().getDimensionPixelSize(R.dimen.icon_app_max_width),
                context.getResources().getDimensionPixelSize(R.dimen.icon_app_max_height));
        // Converts 76 dp to pixels for the gap above the title.
        errorView.setTopMarginTitle(GraphicUtils.dpToPx(context, 76f));
    }
}
