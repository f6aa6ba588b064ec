/*
 * Adds snackbar, finish and a channel list with the selected channel's id to the NetworkStateView
 * calls.
 */
package io.zaldara.carrotquestchat.mvp.views;

import io.zaldara.carrotquestchat.db.Channel;

import java.util.List;

public interface ChannelsView extends NetworkStateView {
    void showSnackBar(String message);

    void finishActivity();

    void showChannels(List<Channel> channelList, String selectedChannelId);
}
