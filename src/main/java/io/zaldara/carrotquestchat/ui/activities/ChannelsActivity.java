/*
 * Lets the user assign a conversation to a channel or to no channel. onCreate reads the
 * conversation, channel and app ids from the intent, inflates the content and app bar into view
 * stubs, and observes two repository queries: the conversation's current channel and the app's
 * channel list. Both results are handed to the presenter. showChannels rebuilds one checkable row
 * per channel, sorted by name, beside an all-channels row that clears the channel. Tapping any row
 * sends the chosen id to the presenter.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.constants.IntentKeys;
import io.zaldara.carrotquestchat.core.utils.GraphicUtils;
import io.zaldara.carrotquestchat.db.Channel;
import io.zaldara.carrotquestchat.mvp.presenters.ChannelsPresenter;
import io.zaldara.carrotquestchat.mvp.views.ChannelsView;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.ui.views.IconTextCheckerView;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ChannelsActivity extends NetworkStateActivity implements ChannelsView {

    @InjectPresenter
    ChannelsPresenter channelsPresenter;

    @Inject
    DialogRepository dialogRepository;
    @Inject
    AppRepository appRepository;

    @BindView(R.id.toolbar_base)
    Toolbar toolbar;
    @BindView(R.id.tv_title_toolbar)
    TextView titleToolbar;

    @BindView(R.id.itc_base)
    IconTextCheckerView itcWithoutChannel;
    @BindView(R.id.ll_list)
    LinearLayout llChannelsContainer;

    private String dialogId;
    private String appId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Injection must come before the next lines, because the fallback app id reads the
        // injected app field.
        CarrotApp.getInstance().getAppComponent().inject(this);

        dialogId = getIntent().getStringExtra(IntentKeys.ID_CONVERSATION);
        String channelId = getIntent().getStringExtra(IntentKeys.ID_CHANNEL_DIALOG);
        // An explicit APP_ID extra wins; otherwise the app id comes from the injected app.
        appId = getIntent().hasExtra(IntentKeys.APP_ID)? getIntent().getStringExtra(IntentKeys.APP_ID): app.getAppId();

        ViewStub vsContent = findViewById(R.id.view_stub_for_content);
        vsContent.setLayoutResource(R.layout.list_with_two_card_view);
        View content = vsContent.inflate();

        ViewStub vsAb = findViewById(R.id.view_stub_for_appbar);
        vsAb.setLayoutResource(R.layout.appbar_base);
        vsAb.inflate();

        // Binding has to wait until both stubs are inflated, because the toolbar, the list and the
        // all-channels row live in the inflated layouts.
        ButterKnife.bind(this);

        titleToolbar.setText(getString(R.string.channel_title));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        content.setBackgroundColor(context.getResources().getColor(R.color.background_whitesmoke));
        errorView.setBackgroundColor(context.getResources().getColor(R.color.background_whitesmoke));
        progressView.setBackgroundColor(context.getResources().getColor(R.color.background_whitesmoke));

        itcWithoutChannel.setTitle(R.string.filter_all_channels);
        itcWithoutChannel.setOnClickListener(view -> {
            // An empty channel id stands for no channel, which matches the all-channels row being
            // checked when the current id is empty.
            channelsPresenter.setChannel(dialogId, "", appId);
        });

        // Observed with this activity as the lifecycle owner; each emitted channel is passed on to
        // the presenter.
        dialogRepository.loadChannel(dialogId, appId, channelId).observe(this, channel -> {
            channelsPresenter.setCurrentChannel(channel);
        });

        appRepository.loadChannels(appId).observe(this, channels -> {
            channelsPresenter.setChannelsList(channels);
        });
    }


    @Override
    public String getErrorMessage() {
        return String.format(getString(R.string.format_description_try_again_later), getString(R.string.channel_list));
    }

    @Override
    public boolean contentExist() {
        // Reports no content, whatever has loaded.
        return false;
    }

    @Override
    public View.OnClickListener tryAgainAction() {
        // Retrying only switches back to the content view; it does not rerun either repository
        // query.
        return view -> showContent();
    }


    @Override
    public void showSnackBar(String message) {
        showSnackBar(parentView, message);
    }

    @Override
    public void showChannels(List<Channel> channels, String currentChannelId) {

        // Clears the old rows first, so repeated calls replace the list instead of appending to
        // it.
        llChannelsContainer.removeAllViews();
        IconTextCheckerView itcChannel;
        if(channels!=null && channels.size() > 0) {
            // Sorts the caller's list in place with case-sensitive name order, so "Zeta" comes
            // before "alpha" because uppercase letters sort first.
            Collections.sort(channels, (s1, s2) -> s1.getName().compareTo(s2.getName()));
            llChannelsContainer.setVisibility(View.VISIBLE);
            for(Channel channel: channels) {
                itcChannel = new IconTextCheckerView(context);
                itcChannel.setTitle(channel.getName());
                itcChannel.setIconLeft(GraphicUtils.getChannelIcon(context, channel));
                // A row is checked only when a non-empty current id equals its channel id, so with
                // an empty id no channel row is checked.
                itcChannel.showChecker(!TextUtils.isEmpty(currentChannelId) && channel.getId().equals(currentChannelId));
                itcChannel.setOnClickListener(view -> {
                    // Each loop iteration captures its own channel, so every listener sends its
                    // own row's id.
                    channelsPresenter.setChannel(dialogId, channel.getId(), appId);
                });
                llChannelsContainer.addView(itcChannel);
            }
        } else {
            llChannelsContainer.setVisibility(View.GONE);
        }
        // Runs even for a null or empty list, so the all-channels row is checked exactly when the
        // current id is null or empty.
        itcWithoutChannel.showChecker(TextUtils.isEmpty(currentChannelId));
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showConnected() {
        showContent();
    }
}
