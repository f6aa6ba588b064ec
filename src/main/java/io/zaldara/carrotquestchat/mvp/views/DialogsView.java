/*
 * Declares the calls a presenter can make on the dialogs list screen: filter buttons and counters,
 * list and app updates, dialogs and navigation. It inherits showLoading, showContent, showError,
 * showNoInternet, showAirplane and showConnected through NetworkStateView. Presenters reach views
 * through DialogsView$$State, which queues each call before forwarding it.
 */
package io.zaldara.carrotquestchat.mvp.views;

import android.graphics.drawable.Drawable;

import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.App;
import io.zaldara.carrotquestchat.db.Dialog;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;

public interface DialogsView extends NetworkStateView{

    void showSubscriptionError();
    void showEmptyList(boolean isEmptyFilter);
    void showStatusButton(String src);
    void showAssignedButton(String initials);
    /**
     * The showAssignedButton overloads differ only in parameter types, so the state proxy gives
     * each one its own command class to replay the matching overload.
     */
    void showAssignedButton(String initials, Drawable bubbleDrawable);
    void showAssignedButton(String letters, String letter);
    void showAssignedButton(String avatarUrl, String letter, Drawable bubbleDrawable);
    void showTagsButton(String icon);
    void showChannelButton(String channelSrc);
    void showChannelButton(String channelSrc, Drawable bubbleDrawable);
    void showCountFilters(int count);
    void updateAdmin(Admin admin);
    void updateAppList(List<App> appList);
    void updateDiffDialogs(List<Dialog> res);
    void showFiltersPanel();
    void hideFiltersPanel();
    void openFilterBottomSheet(Class classActivity, int requestCode, HashMap<String, String> selectedFilters);
    void showRate(Observer<Boolean> canceledObserver);
    void showWhatIsNew();
    void showAccessForbiddenDialog(HashMap<String, String> actualApps, String primaryPackage);
    void selectApp(App app);
    void fillAppsMenu(List<App> apps);
    void hideSwipeToRefreshIndicator();
    void showEmptyAppsError();
    void showErrorAppsForOtherService();

    void goToConversation(String conversationId);

    void showSdkButton();
    void hideSdkButton();

    void showFirstNotificationsSettingsDialog(String workDaysStr, String timezone);

    void showChangeScheduleDialog(String workDaysStr, String timezone);
}
