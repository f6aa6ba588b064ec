/*
 * Bottom-sheet screen for picking one channel to filter by, or "all channels", and returning the
 * choice to the caller. The selected id comes in through the "channel" intent extra and goes back
 * under the same key. FilterChannelsPresenter loads channels on each resume and reloads them on
 * each search-text change. It then calls back showChannelList, which rebuilds one checkable row
 * per readable channel, and changeProgressBarVisibility. Tapping a row or the "all channels" item
 * ends the activity with RESULT_OK.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.core.utils.GraphicUtils;
import io.zaldara.carrotquestchat.db.Channel;
import io.zaldara.carrotquestchat.mvp.presenters.FilterChannelsPresenter;
import io.zaldara.carrotquestchat.mvp.views.FilterChannelsView;
import io.zaldara.carrotquestchat.ui.views.IconTextCheckerView;

import java.util.Collections;
import java.util.List;

public class FilterChannelActivity extends BaseBottomSheetActivity implements FilterChannelsView {
    @InjectPresenter
    FilterChannelsPresenter channelsPresenter;

    @BindView(R.id.itc_base)
    IconTextCheckerView itcWithoutChannel;
    @BindView(R.id.ll_list)
    LinearLayout llChannelsContainer;
    @BindView(R.id.scroll_with_two_card)
    ScrollView scroll;
    @BindView(R.id.base_card)
    CardView baseCard;
    @BindView(R.id.card_with_list)
    CardView cardWithList;

    private String channelsId;

    private View content;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Runs before super.onCreate so the flag is already in place when the base class sets
        // itself up.
        super.setDefaultSearchState(true);

        super.onCreate(savedInstanceState);
        CarrotApp.getInstance().getAppComponent().inject(this);
        // The stub must be inflated before ButterKnife.bind, because every bound id lives in
        // list_with_two_card_view and required views that are missing make binding throw.
        ViewStub stub = findViewById(R.id.vs_for_content_bottom_sheet);
        stub.setLayoutResource(R.layout.list_with_two_card_view);
        content = stub.inflate();

        ButterKnife.bind(this);

        baseInit();

        // Is null when the caller passed no extra, which the screen treats the same as no selected
        // channel.
        channelsId = getIntent().getStringExtra("channel");

        etSearch.setHint(R.string.search_on_channels);

        scroll.setBackgroundColor(ContextCompat.getColor(context, R.color.background_white));

        itcWithoutChannel.setTitle(R.string.filter_all_channels);
        // An empty id as the result means no channel filter is applied.
        itcWithoutChannel.setOnClickListener(view -> setFilterAndFinish(""));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not just once, so the list reloads whenever the sheet comes back
        // to the foreground.
        channelsPresenter.onCreate(channelsId);
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
        super.onTextChanged(charSequence, i, i1, i2);

        // Re-queries with the current text on each keystroke, keeping the incoming selection.
        channelsPresenter.setChannelList(charSequence, channelsId);
    }

    @Override
    public void showChannelList(final List<Channel> channelList, final String selectedChannelId) {
        // These three lines run on the caller's thread, while the list rebuild below is posted
        // with runOnUiThread. The "all channels" card shows only while the search text is empty,
        // and it is checked when nothing is selected.
        boolean isTextEmpty = TextUtils.isEmpty(etSearch.getText().toString());
        baseCard.setVisibility(isTextEmpty ? View.VISIBLE : View.GONE);
        itcWithoutChannel.showChecker(TextUtils.isEmpty(selectedChannelId));
        runOnUiThread(() -> {
            llChannelsContainer.removeAllViews();
            progress.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            cardWithList.setVisibility(View.VISIBLE);
            if (channelList != null && channelList.size() > 0) {
                // Sorts the caller's list in place, alphabetically by name. For example, "Support"
                // comes before "Telegram".
                Collections.sort(channelList, (channel1, channel2) -> channel1.getName().compareTo(channel2.getName()));
                for (Channel channel : channelList) {
                    IconTextCheckerView view = new IconTextCheckerView(context);
                    view.setTitle(channel.getName());
                    // Only a row whose id equals a non-empty selected id gets a check mark.
                    view.showChecker(!TextUtils.isEmpty(selectedChannelId) && selectedChannelId.equals(channel.getId()));
                    view.setIconLeft(GraphicUtils.getChannelIcon(context, channel));
                    view.setOnClickListener(selectedView -> {
                        channelsPresenter.setChannelList(channelList, channel.getId());
                        setFilterAndFinish(channel.getId());
                    });

                    // A row is built for every channel but added only if the user may read it. If
                    // no channel is readable, the line below hides the list card.
                    if (channel.isReadPermission()) {
                        llChannelsContainer.addView(view);
                    }
                }
                cardWithList.setVisibility(llChannelsContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
            } else {
                // With no channels at all, the base card is forced visible even when search text
                // would otherwise hide it.
                cardWithList.setVisibility(View.GONE);
                baseCard.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void changeProgressBarVisibility(final boolean isShowProgress) {
        progress.setVisibility(isShowProgress ? View.VISIBLE : View.GONE);
        // Progress and content are always shown in opposite states.
        content.setVisibility(isShowProgress ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the activity's own teardown.
        channelsPresenter.onDestroy();

        super.onDestroy();
    }

    private void setFilterAndFinish(String channelId) {
        Intent data = new Intent();
        data.putExtra("channel", channelId);
        setResult(RESULT_OK, data);
        finish();
    }
}
