/*
 * Declares the calls a dialog card screen accepts from its presenter, each annotated with the
 * strategy that DialogCardView$$State uses when it queues that call for replay.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.Channel;
import io.zaldara.carrotquestchat.db.DialogTag;
import io.zaldara.carrotquestchat.domain.use_cases.conversations.ResponseState;

import java.util.List;

/**
 * Every method declared below overrides this AddToEndSingleStrategy default with AddToEndStrategy,
 * so the default governs none of them. The inherited calls get their strategies in
 * DialogCardView$$State.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface DialogCardView extends NetworkStateView {

    /**
     * A strategy changed here must also be changed in the matching command constructor of
     * DialogCardView$$State, which passes AddToEndStrategy.class explicitly.
     */
    @StateStrategyType(AddToEndStrategy.class)
    void showSnackBar(String message);

    @StateStrategyType(AddToEndStrategy.class)
    void showErrorSnackBar(String message);

    @StateStrategyType(AddToEndStrategy.class)
    void showTags(List<DialogTag> dialogTags);

    @StateStrategyType(AddToEndStrategy.class)
    void showAssigned(Admin admin);

    @StateStrategyType(AddToEndStrategy.class)
    void showChannel(Channel channel);

    @StateStrategyType(AddToEndStrategy.class)
    void showClosedButton(boolean isShow);

    @StateStrategyType(AddToEndStrategy.class)
    void showCloseAndRemoveAssignmentButton(boolean isShow);

    @StateStrategyType(AddToEndStrategy.class)
    void showDelayedButton(boolean isShow);

    @StateStrategyType(AddToEndStrategy.class)
    void showMessageSendDialogToEmail(ResponseState state);

    @StateStrategyType(AddToEndStrategy.class)
    void changeEnabledSendDialogToUser(boolean isSendDialogToUserEnabled);

    @StateStrategyType(AddToEndStrategy.class)
    void changeEnabledSendDialogToMe(boolean isSendDialogToUserEnabled);

    @StateStrategyType(AddToEndStrategy.class)
    void setAppBlockEmail();

    @StateStrategyType(AddToEndStrategy.class)
    void setInvalidUserEmail();

    @StateStrategyType(AddToEndStrategy.class)
    void setEmptyUserEmail();

    @StateStrategyType(AddToEndStrategy.class)
    void setValidUserEmail();

    @StateStrategyType(AddToEndStrategy.class)
    void showMessageAboutCopyLink();
}
