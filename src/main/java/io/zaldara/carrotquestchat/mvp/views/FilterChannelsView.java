/*
 * Declares two view calls, a channel list with a channel id and a progress toggle, both queued
 * with AddToEndStrategy.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.MvpView;

import io.zaldara.carrotquestchat.db.Channel;

import java.util.List;

public interface FilterChannelsView extends MvpView {

    void showChannelList(List<Channel> list, String channelId);

    void changeProgressBarVisibility(boolean isShowProgress);
}
