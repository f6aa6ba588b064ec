/*
 * Declares the admin filter's calls, which FilterAdminsView$$State queues under AddToEndStrategy
 * for replay to views attaching later.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import io.zaldara.carrotquestchat.db.Admin;

import java.util.List;

/**
 * Neither method has its own annotation, so this AddToEndStrategy applies to both, matching the
 * strategy passed in FilterAdminsView$$State's command constructors.
 */
@StateStrategyType(AddToEndStrategy.class)
public interface FilterAdminsView extends MvpView {

    void showAdminList(List<Admin> adminList, boolean isEmptyEditText, String assignedAdminId, String filterNotAssigned);

    void changeProgressBarVisibility(boolean isShowProgress);
}
