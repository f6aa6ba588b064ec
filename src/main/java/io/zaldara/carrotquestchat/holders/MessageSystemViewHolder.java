/*
 * Renders a system chat message into one TextView, either as text that refreshes itself or as text
 * set once. The constructor binds the view and reads the app id from the hosting activity. Each
 * onBind disposes any earlier subscription first, so a recycled holder stops updating the message
 * it showed before.
 */
package io.zaldara.carrotquestchat.holders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stfalcon.chatkit.messages.MessageHolders;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.core.utils.MessageUtils;
import io.zaldara.carrotquestchat.db.MessageWithAttachments;
import io.zaldara.carrotquestchat.ui.activities.HistoryDialogsActivity;
import io.zaldara.carrotquestchat.ui.activities.MessagesActivity;
import io.reactivex.disposables.CompositeDisposable;

public class MessageSystemViewHolder extends MessageHolders.BaseMessageViewHolder<MessageWithAttachments> {

    @BindView(R.id.tv_system_message)
    TextView tvMessage;

    /**
     * Replaced on each "local_time" bind because a disposed CompositeDisposable immediately
     * disposes anything added to it later.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final String appId;

    /**
     * Only a MessagesActivity or HistoryDialogsActivity context is accepted; any other context
     * makes construction throw a RuntimeException.
     */
    public MessageSystemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        Context context = itemView.getContext();
        if (context instanceof MessagesActivity) {
            appId = ((MessagesActivity) context).getAppId();
        } else if (context instanceof HistoryDialogsActivity) {
            appId = ((HistoryDialogsActivity) context).getAppId();
        } else {
            throw new RuntimeException("Context must be instance of MessagesActivity");
        }
    }


    @Override
    public void onBind(MessageWithAttachments messageModel) {
        MessageUtils msg = new MessageUtils(messageModel);
        if ("local_time".equals(messageModel.getType())) {
            unsubscribeAutoUpdateMessage();
            compositeDisposable = new CompositeDisposable();
            // Keeps the returned subscription so the next bind can stop these updates.
            compositeDisposable.add(msg.setTextWithAutoUpdate(tvMessage, 10));
        } else {
            unsubscribeAutoUpdateMessage();
            msg.setText(tvMessage, appId);
        }
    }

    public void unsubscribeAutoUpdateMessage() {
        // Can be called repeatedly; a container that is already disposed is left as it is.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

}
