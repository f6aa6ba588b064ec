/*
 * Presenter for picking the channel of a dialog. The view passes in the current channel with
 * setCurrentChannel and the channel list with setChannelsList, which shows the list with the
 * remembered id as the selection. setChannel sends the new channel for a dialog. On success it
 * reloads the app's channels from AppRepository, shows them with the chosen id selected and closes
 * the screen.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.db.Channel;
import io.zaldara.carrotquestchat.mvp.views.ChannelsView;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelsPresenter extends NetworkStatePresenter<ChannelsView> {

    @Inject
    CarrotService carrotService;
    @Inject
    Context context;
    @Inject
    DialogRepository dialogRepository;
    @Inject
    CarrotApp app;
    @Inject
    AppRepository appRepository;


    /**
     * Holds the current channel's id, or the empty string when null was passed; it stays null
     * until setCurrentChannel runs.
     */
    private String channelId;


    @Override
    public void injectDependency() {
        CarrotApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        getViewState().showContent();
    }

    public void setCurrentChannel(Channel currentChannel) {
        // A null channel becomes "", so setChannelsList then shows no current id rather than
        // passing null.
        this.channelId = currentChannel != null ? currentChannel.getId() : "";
    }

    /**
     * Call this after setCurrentChannel for the current channel to be marked; called earlier, it
     * passes a null selection.
     */
    public void setChannelsList(List<Channel> channelList) {
        String chId = channelId;
        getViewState().showChannels(channelList, chId);
    }

    /**
     * The channelId parameter shadows the field, so the success path marks the newly sent channel
     * and leaves the field unchanged.
     */
    public void setChannel(String dialogId, String channelId, String appId) {
        dialogRepository.setChannel(dialogId, channelId, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx reply keeps the screen open and shows the server-error message.
                if (!response.isSuccessful()) {
                    getViewState().showSnackBar(context.getString(R.string.error_server_description));
                } else {
                    getViewState().showChannels(appRepository.getChannels(appId), channelId);
                    getViewState().finishActivity();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // No reply at all, for example a network failure, is reported with the no-internet
                // message.
                getViewState().showSnackBar(context.getString(R.string.error_internet_not_available_description));
            }
        });
    }
}
