/*
 * Declares the title bar calls, both of which are queued under AddToEndStrategy by
 * DialogsTitleBarView$$State.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import io.zaldara.carrotquestchat.db.App;

import java.util.List;

/**
 * The type-level AddToEndStrategy applies to both methods, since neither carries its own
 * annotation.
 */
@StateStrategyType(AddToEndStrategy.class)
public interface DialogsTitleBarView extends MvpView {

    void setApps(List<App> apps, int position);

    void setAdminAvatar(String url, String status);
}
