/*
 * Feeds a channel list view with the app's channels, marking the current channel id in every list
 * it sends. Channels arrive either as a stream from the repository, subscribed to in onCreate, or
 * as a one-shot query filtered by search text. The constructor injects dependencies, onCreate
 * subscribes and onDestroy disposes.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import com.arellomobile.mvp.MvpPresenter;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.db.Channel;
import io.zaldara.carrotquestchat.mvp.views.FilterChannelsView;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

public class FilterChannelsPresenter extends MvpPresenter<FilterChannelsView> {
    // Dependencies
    @Inject
    AppRepository appRepository;
    @Inject
    CarrotApp app;

    /**
     * Holds the channel subscription from onCreate. After onDestroy disposes it, anything added
     * later is disposed at once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public FilterChannelsPresenter() {
        // Injection runs in the constructor, so appRepository and app are set before onCreate or a
        // search can use them.
        CarrotApp.getInstance().getAppComponent().inject(this);
    }

    public void onCreate(String channelId) {
        compositeDisposable.add(appRepository.getChannelsObservable(app.getAppId())
                .subscribe(channels -> setChannelList(channels, channelId)));
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Shown once on first attach. No method here sends a command that hides it.
        getViewState().changeProgressBarVisibility(true);
    }

    public void setChannelList(List<Channel> channelList, String currentChannelId) {
        Log.d("test_channels", String.valueOf(channelList.size()));
        Log.d("test_channels", channelList.toString());
        getViewState().showChannelList(channelList, currentChannelId);
    }

    public void setChannelList(CharSequence searchString, String currentChannelId){
        // Unlike onCreate, this passes the app id as a String. The repository returns the list
        // directly, so the query runs on the calling thread.
        List<Channel> channelList = appRepository.getChannelsContains(String.valueOf(app.getAppId()), searchString);
        getViewState().showChannelList(channelList, currentChannelId);
    }

    @Override
    public void onDestroy() {
        compositeDisposable.dispose();
    }
}
