// Stand-in for ChatKit's MessageHolders (not served by any registry here): maps each list item to a view type and builds its holder.
// View types: 130 = date header, 131 = text message, or a registered content type; positive for incoming, negative for outgoing
// (outgoing = the author's id equals the adapter's sender id). Holders are built on the configured layout through their (View) constructor.
package com.stfalcon.chatkit.messages;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;
import com.stfalcon.chatkit.commons.models.MessageContentType;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * ChatKit also gives image messages (MessageContentType.Image with a URL) their own view type.
 * This class has no such type, so unless a registered checker claims an image message, it is shown
 * with the text holder.
 */
public class MessageHolders {

    static final int VIEW_TYPE_DATE_HEADER = 130;
    static final int VIEW_TYPE_TEXT_MESSAGE = 131;

    private Config incomingText;
    private Config outcomingText;
    private final List<ContentType> contentTypes = new ArrayList<>();

    public MessageHolders setIncomingTextConfig(Class<? extends BaseMessageViewHolder> holder, int layout) {
        incomingText = new Config(holder, layout);
        return this;
    }

    public MessageHolders setOutcomingTextConfig(Class<? extends BaseMessageViewHolder> holder, int layout) {
        outcomingText = new Config(holder, layout);
        return this;
    }

    public MessageHolders registerContentType(byte type,
                                              Class<? extends BaseMessageViewHolder> incomingHolder, int incomingLayout,
                                              Class<? extends BaseMessageViewHolder> outcomingHolder, int outcomingLayout,
                                              ContentChecker contentChecker) {
        contentTypes.add(new ContentType(type, new Config(incomingHolder, incomingLayout),
                new Config(outcomingHolder, outcomingLayout), contentChecker));
        return this;
    }

    @SuppressWarnings("unchecked")
    int getViewType(Object item, String senderId) {
        if (item instanceof Date) return VIEW_TYPE_DATE_HEADER;
        IMessage message = (IMessage) item;
        IUser user = message.getUser();
        boolean outcoming = user != null && Objects.equals(user.getId(), senderId);
        int type = VIEW_TYPE_TEXT_MESSAGE;
        if (message instanceof MessageContentType) {
            for (ContentType c : contentTypes) {
                if (c.checker.hasContentFor(message, c.type)) {
                    type = c.type;
                    break;
                }
            }
        }
        return outcoming ? -type : type;
    }

    ViewHolder getHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATE_HEADER) return new DateHeaderViewHolder(parent);
        Config config = null;
        if (Math.abs(viewType) == VIEW_TYPE_TEXT_MESSAGE) {
            config = viewType > 0 ? incomingText : outcomingText;
        } else {
            for (ContentType c : contentTypes) {
                if (c.type == Math.abs(viewType)) config = viewType > 0 ? c.incoming : c.outcoming;
            }
        }
        if (config == null) throw new IllegalStateException("No holder configured for view type " + viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(config.layout, parent, false);
        try {
            // Only a (View) constructor is tried. ChatKit first looks for a (View, Object payload)
            // constructor and falls back to (View).
            return config.holder.getDeclaredConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            throw new RuntimeException("Cannot create " + config.holder.getName(), e);
        }
    }

    public interface ContentChecker<MESSAGE extends IMessage> {
        boolean hasContentFor(MESSAGE message, byte type);
    }

    /** Base of every message holder; the adapter sets the selection state and image loader before each bind. */
    public abstract static class BaseMessageViewHolder<MESSAGE> extends ViewHolder<MESSAGE> {
        boolean isSelected;
        protected ImageLoader imageLoader;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
        }

        public boolean isSelected() {
            return isSelected;
        }

        public ImageLoader getImageLoader() {
            return imageLoader;
        }
    }

    /** Date header row, built in code: the day of the messages that follow it on screen. */
    static class DateHeaderViewHolder extends ViewHolder<Date> {
        /**
         * Built in code with fixed padding, grey text and date pattern. ChatKit inflates a
         * date-header layout that can be configured.
         */
        DateHeaderViewHolder(ViewGroup parent) {
            super(new TextView(parent.getContext()));
            TextView text = (TextView) itemView;
            int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setGravity(Gravity.CENTER);
            text.setPadding(pad, pad, pad, pad);
            text.setTextColor(0xFF9E9E9E);
        }

        @Override
        public void onBind(Date date) {
            ((TextView) itemView).setText(DateFormatter.format(date, "d MMMM yyyy"));
        }
    }

    private static class Config {
        final Class<? extends BaseMessageViewHolder> holder;
        final int layout;

        Config(Class<? extends BaseMessageViewHolder> holder, int layout) {
            this.holder = holder;
            this.layout = layout;
        }
    }

    private static class ContentType {
        final byte type;
        final Config incoming;
        final Config outcoming;
        final ContentChecker checker;

        ContentType(byte type, Config incoming, Config outcoming, ContentChecker checker) {
            this.type = type;
            this.incoming = incoming;
            this.outcoming = outcoming;
            this.checker = checker;
        }
    }
}
