/*
 * Lets the user pick one custom property name from a list and returns it to the caller as an
 * activity result. onCreate fills two view stubs with the content and app bar layouts and only
 * then binds views. The presenter delivers names through showListProperties, which builds one
 * tappable row per name. Loading starts each time the network-state base class reports a
 * connection, and again from the retry action.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.constants.IntentKeys;
import io.zaldara.carrotquestchat.mvp.presenters.SelectCustomPropertyPresenter;
import io.zaldara.carrotquestchat.mvp.views.SelectCustomPropertyView;
import io.zaldara.carrotquestchat.ui.views.IconTextCheckerView;

import java.util.List;

public class SelectCustomPropertyActivity extends NetworkStateActivity implements SelectCustomPropertyView {


    /**
     * Set by the presenter binder through the library, not by this class.
     */
    @InjectPresenter SelectCustomPropertyPresenter customPropertyPresenter;
    @BindView(R.id.toolbar_base) Toolbar toolbar;
    @BindView(R.id.tv_title_toolbar) TextView titleToolbar;
    @BindView(R.id.ll_list_props_container) LinearLayout llPropsContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both stubs are inflated before ButterKnife.bind, because the toolbar, title and list
        // container live in the inflated layouts and binding earlier would fail.
        ViewStub stub = (ViewStub)findViewById(R.id.view_stub_for_content);
        stub.setLayoutResource(R.layout.select_custom_property);
        stub.inflate();

        ViewStub stubAppBar = (ViewStub)findViewById(R.id.view_stub_for_appbar);
        stubAppBar.setLayoutResource(R.layout.appbar_base);
        stubAppBar.inflate();

        ButterKnife.bind(this);

        titleToolbar.setText(getString(R.string.select_custom_property_title));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // content and context are not declared here and come from NetworkStateActivity.
        content.setBackgroundColor(context.getResources().getColor(R.color.background_whitesmoke));
    }

    @Override
    public void showListProperties(List<String> listNames) {
        // Clearing first means a reload after reconnecting or retrying replaces the rows instead
        // of adding duplicates; an empty list leaves the container empty.
        llPropsContainer.removeAllViews();

        for (String name : listNames) {
            IconTextCheckerView checkerView = new IconTextCheckerView(context);
            checkerView.setTitle(name);
            checkerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IconTextCheckerView card = (IconTextCheckerView)v;
                    // The tapped row shows its check mark, its title goes back under PROPERTY_NAME
                    // with RESULT_OK, and the activity closes, so only one property can be chosen
                    // per visit.
                    card.showChecker(true);
                    Intent intent = new Intent();
                    intent.putExtra(IntentKeys.PROPERTY_NAME, card.getTitle());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            llPropsContainer.addView(checkerView);
        }
    }

    @Override
    public boolean contentExist() {
        return false;
    }

    @Override
    public String getErrorMessage() {
        // The generic try-again text is filled with the list-of-properties label as its single
        // argument.
        return String.format(getString(R.string.format_description_try_again_later), getString(R.string.list_properties));
    }

    @Override
    public View.OnClickListener tryAgainAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customPropertyPresenter.loadData();
            }
        };
    }

    @Override
    public void showConnected() {
        super.showConnected();
        // Every connected report triggers a new load, which showListProperties replaces rather
        // than appends.
        customPropertyPresenter.loadData();
    }
}
