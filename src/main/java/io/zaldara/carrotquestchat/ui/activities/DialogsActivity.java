/*
 * Runs the conversations screen. onCreate inflates the app-bar and content stubs, binds views,
 * attaches a new FlutterView to the app's shared engine and wires the controls to
 * DialogsPresenter, which answers through the DialogsView methods to update filter buttons, panels
 * and navigation. App and admin data go to DialogsTitleBarPresenter, and the title bar answers
 * through setApps and setAdminAvatar; setApps fills the drop-down and asks DialogsPresenter to
 * load the chosen app. Filters come back from the status popup or from filter sheets started for a
 * result, and both paths end in onAddFilters. A static field records which FlutterView holds the
 * engine, so an older screen's onDestroy leaves a newer screen's view attached.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.constants.IntentKeys;
import io.zaldara.carrotquestchat.core.utils.SharedPreferences;
import io.zaldara.carrotquestchat.core.utils.files.ImageUtilsKt;
import io.zaldara.carrotquestchat.core.utils.notify.XiaomiAlert;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.App;
import io.zaldara.carrotquestchat.db.Dialog;
import io.zaldara.carrotquestchat.domain.use_cases.profile.notifications_settings.NotificationsSettingsUseCase;
import io.zaldara.carrotquestchat.mvp.presenters.DialogsPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.DialogsTitleBarPresenter;
import io.zaldara.carrotquestchat.mvp.views.DialogsTitleBarView;
import io.zaldara.carrotquestchat.mvp.views.DialogsView;
import io.zaldara.carrotquestchat.ui.views.AvatarView;
import io.zaldara.carrotquestchat.ui.views.CarrotDialog;
import io.zaldara.carrotquestchat.ui.views.DropDownView;
import io.zaldara.carrotquestchat.ui.views.FilterButton;
import io.zaldara.carrotquestchat.ui.views.HarryPotterSwitch;
import io.zaldara.carrotquestchat.ui.views.OpenFiltersButton;
import io.zaldara.carrotquestchat.ui.views.access_forbidden_dalog.AccessForbiddenDialog;
import io.zaldara.carrotquestchat.ui.views.rate_me.RateMeView;
import io.zaldara.carrotquestchat.ui.views.what_is_new.WhatIsNewDialogFragment;
import io.zaldara_sdk.android.ui.fab.FloatingButton;
import io.flutter.embedding.android.FlutterView;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversations screen. The list itself is drawn by the Flutter side on the shared engine; this
 * activity holds the app switcher, the filter bar, search, the profile button and the SDK button.
 */
public class DialogsActivity extends NetworkStateActivity implements DialogsView, DialogsTitleBarView {

    /**
     * These codes pass through the presenter into openFilterBottomSheet. onActivityResult does not
     * check them, so any RESULT_OK answer with extras is read as filters.
     */
    private static final int REQUEST_FILTER_CHANNEL = 1;
    private static final int REQUEST_FILTER_ADMIN = 2;
    private static final int REQUEST_FILTER_TAGS = 3;

    /**
     * Filled through DialogsActivity$$PresentersBinder. onCreate calls it straight after
     * super.onCreate, so it must be set by then.
     */
    @InjectPresenter
    DialogsPresenter dialogsPresenter;
    @InjectPresenter
    DialogsTitleBarPresenter dialogsTitleBarPresenter;

    @BindView(R.id.toolbar_conversations)
    Toolbar toolbar;
    @BindView(R.id.scroll_container_filter)
    HorizontalScrollView containerFilter;
    @BindView(R.id.btn_show_filter)
    OpenFiltersButton btnShowFilter;
    @BindView(R.id.drop_down_title)
    DropDownView dropDownTitle;
    @BindView(R.id.btn_filter_channels)
    FilterButton btnFilterChannel;
    @BindView(R.id.btn_filter_close_open)
    FilterButton btnFilterStatus;
    @BindView(R.id.btn_filter_admin)
    FilterButton btnFilterAdmin;
    @BindView(R.id.btn_filter_tags)
    FilterButton btnFilterTags;
    @BindView(R.id.btn_clean_filter)
    FilterButton btnCleanFilter;
    @BindView(R.id.avatar_profile)
    AvatarView avatarView;
    @BindView(R.id.btn_open_profile)
    LinearLayout btnOpenProfile;
    @BindView(R.id.btn_harry_potter)
    HarryPotterSwitch harryPotterSwitch;
    @BindView(R.id.sdk_float_button)
    FloatingButton sdkButton;
    @BindView(R.id.cl_toolbar_container)
    ConstraintLayout toolbarContentContainer;

    /**
     * The apps in the order of the drop-down items.
     */
    private List<App> apps = new ArrayList<>();

    /**
     * This screen's own view; onDestroy compares it with attachedFlutterView to decide whether to
     * detach it from the engine.
     */
    private FlutterView flutterView;
    /**
     * The view the shared engine was last attached to. A newer Dialogs screen can attach its view
     * before an older one is destroyed.
     */
    private static FlutterView attachedFlutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CarrotApp.getInstance().getAppComponent().inject(this);

        ViewStub appBarStub = findViewById(R.id.view_stub_for_appbar);
        appBarStub.setLayoutResource(R.layout.appbar_dialogs);
        appBarStub.inflate();
        ViewStub contentStub = findViewById(R.id.view_stub_for_content);
        contentStub.setLayoutResource(R.layout.content_dialogs);
        contentStub.inflate();
        // Binding runs after both stubs are inflated, so views from appbar_dialogs and
        // content_dialogs are in the hierarchy when ButterKnife looks them up.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The Flutter list runs on the app's shared engine, which the presenter drives.
        flutterView = new FlutterView(this);
        flutterView.attachToFlutterEngine(app.getFlutterEngine());
        // Each new screen overwrites this. onDestroy checks it, so a screen whose view was
        // replaced leaves the engine attached to the newer view.
        attachedFlutterView = flutterView;
        ((ViewGroup) findViewById(R.id.flutter_container)).addView(flutterView);
        // The presenter starts the Flutter side only after the view is attached to the engine and
        // added to the container.
        dialogsPresenter.onRunFlutter();
        dialogsPresenter.onCreateView(this);
        // A link to an app's list opens that app: the title bar selects the saved app once the apps are shown.
        if (getIntent().hasExtra(IntentKeys.APP_ID)) {
            SharedPreferences.saveString(this, "appId", getIntent().getStringExtra(IntentKeys.APP_ID));
        }

        // The position indexes apps, which fillAppsMenu sets to the same list whose names fill the
        // drop-down. Item i therefore always belongs to apps.get(i).
        dropDownTitle.setOnItemSelectedListener((view, position, id, item) ->
                dialogsPresenter.onAppSelected(apps.get(position).getApp().id, this));
        btnShowFilter.setOnClickListener(v -> {
            // The panel's current visibility is read rather than stored, so the toggle stays
            // correct whichever path last showed or hid the panel.
            if (containerFilter.getVisibility() == View.VISIBLE) {
                dialogsPresenter.onHideFilters();
            } else {
                dialogsPresenter.onShowFilters();
            }
        });
        // The switch reports its own changes to the presenter. The clear-filter handler resets it
        // with setCheckedWithoutUpdate before calling onClearFilters.
        harryPotterSwitch.setDialogsPresenter(dialogsPresenter);
        btnFilterStatus.setOnClickListener(this::showStatusMenu);
        btnFilterAdmin.setOnClickListener(v -> dialogsPresenter.onOpenFiltersAdmin(REQUEST_FILTER_ADMIN));
        btnFilterChannel.setOnClickListener(v -> dialogsPresenter.onOpenFiltersChannel(REQUEST_FILTER_CHANNEL));
        btnFilterTags.setOnClickListener(v -> dialogsPresenter.onOpenFiltersTags(REQUEST_FILTER_TAGS));
        btnCleanFilter.setOnClickListener(v -> {
            harryPotterSwitch.setCheckedWithoutUpdate(false);
            dialogsPresenter.onClearFilters();
        });
        btnOpenProfile.setOnClickListener(v -> startActivity(new Intent(this, ProfileAdminActivity.class)));

        XiaomiAlert.showIfNeeded(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is told after super.onResume here, and before super.onPause in onPause.
        // Its active span therefore lies inside the activity's resumed span.
        dialogsPresenter.onResumeView();
    }

    @Override
    protected void onPause() {
        dialogsPresenter.onPauseView();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Only the view still attached is detached, so a newer screen's view keeps the engine.
        if (flutterView != null && flutterView == attachedFlutterView) {
            flutterView.detachFromFlutterEngine();
            // Cleared so the static field does not keep a destroyed screen's view.
            attachedFlutterView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem searchItem = menu.add(R.string.search_on_dialogs);
        searchItem.setIcon(R.drawable.ic_search);
        SearchView searchView = new SearchView(this);
        searchItem.setActionView(searchView);
        // The search icon stays in the toolbar and expands into the SearchView when tapped.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                dialogsPresenter.onSearchDialogs(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView's default handling; a search is
                // sent only on submit.
                return false;
            }
        });
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Returning true lets the field collapse. The presenter is also told whether the
                // activity is finishing at that moment.
                dialogsPresenter.onCollapseSearchField(isFinishing());
                return true;
            }
        });
        return true;
    }

    /**
     * Status filter: open, closed, snoozed or all conversations.
     */
    private void showStatusMenu(View anchor) {
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        // Item ids 0 to 3 double as row indexes into the values table in the click listener, so a
        // new item needs a matching row.
        popupMenu.getMenu().add(0, 0, 0, R.string.filter_opened_dialogs);
        popupMenu.getMenu().add(0, 1, 1, R.string.filter_closed_dialogs);
        popupMenu.getMenu().add(0, 2, 2, R.string.filter_delayed_dialogs);
        popupMenu.getMenu().add(0, 3, 3, R.string.filter_all_dialogs);
        popupMenu.setOnMenuItemClickListener(item -> {
            // Rows are picked by item id. Id 1 sends closed "true" and delayed "false", id 2 sends
            // closed "false" and delayed "true", and id 3 sends empty strings for both keys.
            String[][] values = {{"false", "false"}, {"true", "false"}, {"false", "true"}, {"", ""}};
            HashMap<String, Object> filters = new HashMap<>();
            filters.put("closed", values[item.getItemId()][0]);
            filters.put("delayed", values[item.getItemId()][1]);
            dialogsPresenter.onAddFilters(filters);
            return true;
        });
        popupMenu.show();
    }

    /**
     * The filter sheets answer with their filter values as string extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each extra is read with getStringExtra, so a non-String extra ends up as null in the
        // map. A cancelled sheet, or one with no extras, changes nothing.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            HashMap<String, Object> filters = new HashMap<>();
            for (String key : data.getExtras().keySet()) {
                filters.put(key, data.getStringExtra(key));
            }
            dialogsPresenter.onAddFilters(filters);
        }
    }

    @Override
    public boolean contentExist() {
        return content.getVisibility() == View.VISIBLE;
    }

    @Override
    public View.OnClickListener tryAgainAction() {
        // Retry reloads the app held by the inherited app object, through the same presenter call
        // the drop-down uses.
        return v -> dialogsPresenter.onAppSelected(app.getAppId(), this);
    }

    @Override
    protected String getErrorMessage() {
        return String.format(getString(R.string.format_description_try_again_later), getString(R.string.dialogs_list));
    }

    // DialogsView

    @Override
    public void showSubscriptionError() {
        CarrotDialog.createAndShow(this, R.string.subscription_error_title, R.string.subscription_error_description,
                0, R.string.action_ok, null, null);
    }

    /**
     * The Flutter list shows its own empty state.
     */
    @Override
    public void showEmptyList(boolean isEmptyFilter) {
        showContent();
    }

    @Override
    public void showStatusButton(String src) {
        btnFilterStatus.setFilterName(src);
    }

    @Override
    public void showAssignedButton(String initials) {
        btnFilterAdmin.setFilterName(initials);
    }

    @Override
    public void showAssignedButton(String name, Drawable icon) {
        btnFilterAdmin.setFilterName(name);
        btnFilterAdmin.setFilterIcon(icon);
    }

    @Override
    public void showAssignedButton(String name, String avatarUrl) {
        btnFilterAdmin.setFilterName(name);
        btnFilterAdmin.setFilterIcon(avatarUrl);
    }

    /**
     * Each overload sets only what it receives. A shorter overload does not clear an icon or
     * bubble set by an earlier, longer one.
     */
    @Override
    public void showAssignedButton(String name, String avatarUrl, Drawable bubbleDrawable) {
        btnFilterAdmin.setFilterName(name);
        btnFilterAdmin.setFilterIcon(avatarUrl);
        btnFilterAdmin.setBubbleIcon(bubbleDrawable);
    }

    @Override
    public void showTagsButton(String icon) {
        btnFilterTags.setFilterName(icon);
    }

    @Override
    public void showChannelButton(String channelSrc) {
        btnFilterChannel.setFilterName(channelSrc);
    }

    @Override
    public void showChannelButton(String channelSrc, Drawable icon) {
        btnFilterChannel.setFilterName(channelSrc);
        btnFilterChannel.setFilterIcon(icon);
    }

    @Override
    public void showCountFilters(int count) {
        btnShowFilter.setBubbleCount(count);
        // With count 3 the clear button is shown. With 0 it is set to GONE, so it takes no space
        // in the filter bar.
        btnCleanFilter.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateAdmin(Admin admin) {
        // Title-bar data goes through DialogsTitleBarPresenter rather than straight to the views,
        // so the title bar has a single source.
        dialogsTitleBarPresenter.setAdminAvatar(admin);
    }

    @Override
    public void updateAppList(List<App> appList) {
        dialogsTitleBarPresenter.setApps(appList);
    }

    /**
     * The list is drawn by the Flutter side, which loads its own rows.
     */
    @Override
    public void updateDiffDialogs(List<Dialog> res) {
    }

    @Override
    public void showFiltersPanel() {
        containerFilter.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFiltersPanel() {
        containerFilter.setVisibility(View.GONE);
    }

    @Override
    public void openFilterBottomSheet(Class classActivity, int requestCode, HashMap<String, String> selectedFilters) {
        // Each current filter is handed over as a string extra. The sheet's answer returns the
        // same way and is read in onActivityResult.
        Intent intent = new Intent(this, classActivity);
        for (Map.Entry<String, String> filter : selectedFilters.entrySet()) {
            intent.putExtra(filter.getKey(), filter.getValue());
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showRate(Observer<Boolean> canceledObserver) {
        new RateMeView(this, canceledObserver).show();
    }

    @Override
    public void showWhatIsNew() {
        new WhatIsNewDialogFragment().show(getSupportFragmentManager(), "what_is_new");
    }

    /**
     * The operator picks one of the apps still open to them.
     */
    @Override
    public void showAccessForbiddenDialog(HashMap<String, String> actualApps, String primaryPackage) {
        AccessForbiddenDialog dialog = new AccessForbiddenDialog(this, primaryPackage, actualApps);
        dialog.setSelectAppCallback(appId -> {
            dialog.close();
            dialogsPresenter.onAppSelectedFromAccessForbiddenDialog(appId, this);
        });
        dialog.show();
    }

    @Override
    public void selectApp(App selectedApp) {
        for (int i = 0; i < apps.size(); i++) {
            // The ids are compared with equals on the list entry, so an entry's id must be
            // non-null. With no match the selection is left as it was, and with several matches
            // the last one wins.
            if (apps.get(i).getApp().id.equals(selectedApp.getApp().id)) dropDownTitle.setSelectedIndex(i);
        }
    }

    @Override
    public void fillAppsMenu(List<App> apps) {
        // The reference is kept, not copied, so the names built below stay index-aligned with the
        // list the drop-down listener reads.
        this.apps = apps;
        List<String> names = new ArrayList<>();
        for (App item : apps) {
            names.add(item.getApp().name);
        }
        dropDownTitle.setItems(names);
    }

    /**
     * There is no native pull-to-refresh; the Flutter list refreshes itself.
     */
    @Override
    public void hideSwipeToRefreshIndicator() {
    }

    @Override
    public void showEmptyAppsError() {
        startActivityAndFinishAll(EmptyAppActivity.class);
    }

    @Override
    public void showErrorAppsForOtherService() {
        startActivityAndFinishAll(EmptyAppActivity.class);
    }

    @Override
    public void goToConversation(String conversationId) {
        Intent intent = new Intent(this, MessagesFlutterActivity.class);
        intent.putExtra(IntentKeys.ID_CONVERSATION, conversationId);
        // The app id is read from the inherited app object when the conversation is opened.
        intent.putExtra(IntentKeys.ID_APP, app.getAppId());
        startActivity(intent);
    }

    @Override
    public void showSdkButton() {
        sdkButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSdkButton() {
        sdkButton.setVisibility(View.GONE);
    }

    @Override
    public void showFirstNotificationsSettingsDialog(String workDaysStr, String timezone) {
        // The flag is saved before the dialog is shown, so the dialog counts as shown even if it
        // is dismissed without opening settings.
        NotificationsSettingsUseCase.Companion.saveNotNeedShowFirstDialogForNotificationsSettings(this);
        CarrotDialog.createAndShow(this, R.string.ns_first_dialog_title, R.string.ns_first_dialog_description,
                R.string.ns_open_settings, 0, (dialog, which) -> openNotificationsSettings(workDaysStr, timezone), null);
    }

    @Override
    public void showChangeScheduleDialog(String workDaysStr, String timezone) {
        CarrotDialog.createAndShow(this, getString(R.string.ns_schedule_changed_title),
                String.format(getString(R.string.ns_schedule_changed_format), workDaysStr),
                R.string.ns_open_settings, 0, (dialog, which) -> openNotificationsSettings(workDaysStr, timezone), null);
    }

    private void openNotificationsSettings(String workDaysStr, String timezone) {
        Intent intent = new Intent(this, NotificationsSettingsActivity.class);
        // These keys are string literals and must match what NotificationsSettingsActivity reads.
        intent.putExtra("CURRENT_SCHEDULE_ARG", workDaysStr);
        intent.putExtra("TIME_ZONE_ARG", timezone);
        intent.putExtra("NOTIFY_SETTINGS_SOURCE", "Dialog on the conversations screen");
        intent.putExtra("route", "/notifications_settings");
        startActivity(intent);
    }

    // DialogsTitleBarView

    @Override
    public void setApps(List<App> apps, int position) {
        // fillAppsMenu runs first, so this.apps and the drop-down hold the new list before the
        // index is selected. position must be within 0 to size-1, or apps.get throws; for example,
        // with three apps and position 1 the second app's id is loaded.
        fillAppsMenu(apps);
        dropDownTitle.setSelectedIndex(position);
        dialogsPresenter.onAppSelected(apps.get(position).getApp().id, this);
    }

    @Override
    public void setAdminAvatar(String url, String status) {
        ImageUtilsKt.loadCircleImage(this, url, avatarView.getImageViewAvatar());
        avatarView.setStatus(status);
    }
}
