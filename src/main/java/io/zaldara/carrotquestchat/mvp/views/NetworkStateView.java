/*
 * Declares loading, content and network-notice calls that extending views inherit. The four notice
 * methods share the tag "Notify", while showLoading and showContent carry no annotation.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import io.zaldara.carrotquestchat.mvp.strategy.RemoveByTagAndSkipStrategy;

public interface NetworkStateView extends MvpView {

    void showLoading();

    void showContent();

    @StateStrategyType(tag = "Notify", value = AddToEndSingleStrategy.class)
    void showNoInternet();

    @StateStrategyType(tag = "Notify", value = AddToEndSingleStrategy.class)
    void showError(int errorCode);

    @StateStrategyType(tag = "Notify", value = AddToEndSingleStrategy.class)
    void showAirplane();

    /**
     * Unlike the other three notices, this one uses RemoveByTagAndSkipStrategy, while keeping the
     * same "Notify" tag.
     */
    @StateStrategyType(tag = "Notify", value = RemoveByTagAndSkipStrategy.class)
    void showConnected();

}
