/*
 * Feeds the dialogs title bar. The admin's avatar and presence go straight to the view, and the
 * app list is shown with the stored app preselected after a two-second delay. Fields are injected
 * in the constructor, so they are set as soon as the presenter exists.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.app.CarrotService;
import io.zaldara.carrotquestchat.core.utils.SharedPreferences;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.App;
import io.zaldara.carrotquestchat.mvp.views.DialogsTitleBarView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@InjectViewState
public class DialogsTitleBarPresenter extends MvpPresenter<DialogsTitleBarView> {

    @Inject CarrotService carrotService;
    @Inject CarrotApp app;
    @Inject Context context;

    public DialogsTitleBarPresenter() { CarrotApp.getInstance().getAppComponent().inject(this); }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
    }

    /**
     * admin must not be null. Its avatar and presence strings reach the view unchanged, null or
     * not.
     */
    public void setAdminAvatar(Admin admin) {
        String adminAvatar = admin.getAvatar();
        String adminPeresence = admin.getPresence();
        getViewState().setAdminAvatar(adminAvatar, adminPeresence);
    }

    /**
     * Selects the app whose id matches the stored "appId" preference, and an empty preference is
     * treated as "0". With no match the index stays 0; with duplicates the last match wins, so ids
     * [5,9,9] with "9" give 2. A null list does nothing.
     */
    public void setApps(List<App> apps) {
        if(apps != null) {
            String appId = SharedPreferences.getString(context, "appId");
            if("".equals(appId)) appId = "0";
            int thisIndex = 0;
            for (int i=0; i<apps.size();i++) {
                String id = apps.get(i).getApp().id;
                if (id.equals(appId)) thisIndex = i;
            }
            int finalSelectIndex = thisIndex;
            // The lambda needs an effectively final copy of the index. The list and index reach
            // the view on the main thread two seconds later, and take(1) passes only the single
            // item.
            Observable.just(thisIndex)
                    .delay(2L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(1)
                    .subscribe(a -> getViewState().setApps(apps, finalSelectIndex));
        }
    }
}
