/*
 * Keeps a chat's rows in one list on top of the chatkit list adapter, with the newest row at index
 * 0: error messages come first, then typing indicators, then messages mixed with date header rows.
 * errorCount and typingCount mark where the first two blocks end, so normal messages are inserted
 * at errorCount + typingCount or later. Typing indicators arrive through a TypingService callback.
 * Messages arrive through add, insert, addToStart, addToEnd and update, which place each one by
 * its creation date and notify the exact range that was inserted, moved or changed. Once the base
 * adapter has a layout manager, setRecyclerView must be called before any insert that scrolls,
 * because the scroll check reads the list view.
 */
package io.zaldara.carrotquestchat.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;
import com.stfalcon.chatkit.utils.DateFormatter;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.constants.MessageType;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.core.utils.files.ImageUtilsKt;
import io.zaldara.carrotquestchat.db.ICarrotMessage;
import io.zaldara.carrotquestchat.holders.MessageAdminViewHolder;
import io.zaldara.carrotquestchat.holders.MessageLoaderViewHolder;
import io.zaldara.carrotquestchat.holders.MessageSystemViewHolder;
import io.zaldara.carrotquestchat.holders.MessageUserViewHolder;
import io.zaldara.carrotquestchat.services.TypingService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Adapter working with users messages
 * responsible for message list && indicators (typing, error)
 */
public class MessagesAdapter<T extends ICarrotMessage> extends MessagesListAdapter<T> {
    private static final String TAG = "MessagesAdapter";
    /**
     * These are the custom content-type ids registered in initHolders, and the content checker
     * compares against them to send system and loader messages to their own holders.
     */
    private static byte CONTENT_TYPE_SERVICE = 10;
    private static byte CONTENT_TYPE_LOADER = 11;
    private MessagesListAdapter.OnMessageLongClickListener<T> messageLongClickListener;
    //number of error messages placed at the start of the list
    private int errorCount;
    //number of typing indicators placed after the error messages
    private int typingCount;
    private Context context;

    /**
     * These copy values and the flags below are static, so each one is shared by every adapter
     * instance rather than held per list.
     */
    public static String emailCopiedValue = "";
    public static String phoneCopiedValue = "";
    public static String webCopiedValue = "";

    public static boolean isEmailCopy = false;
    public static boolean isPhoneCopy = false;
    public static boolean isWebCopy = false;

    /**
     * Held weakly so the adapter does not keep the list view alive; canScrollToEnd reads it
     * through get().
     */
    private WeakReference<MessagesList> recyclerView;
    /**
     * Null unless the constructor was asked to create it; addTypingIndicator and
     * deleteTypingIndicatorById use it without a null check.
     */
    private TypingService typingService;

    public MessagesAdapter(String senderId, Context context, boolean initTypingService) {
        // Holders and the image loader are passed as null here and assigned right after by
        // initImageLoader and initHolders, before the adapter binds any row.
        super(senderId, null, null);
        this.context = context;
        initImageLoader();

        initHolders();

        if (initTypingService) {
            typingService = new TypingService();
            typingService.setOnIndicatorChangeListener(new TypingService.OnIndicatorChangeListener<T>() {
                @Override
                public void onAddIndicator(T message) {
                    Wrapper<T> wrapper = new Wrapper<>(message);
                    try {
                        // Placed at errorCount, after the error block and ahead of earlier
                        // indicators; typingCount then grows so later message inserts at
                        // errorCount + typingCount stay behind it.
                        items.add(errorCount, wrapper);
                        typingCount++;

                        notifyItemRangeInserted(errorCount, 1);
                        scrollToEnd();
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                }

                @Override
                public void onUpdateIndicator(T message) {
                    MessagesAdapter.this.update(message);
                }

                @Override
                public void onDeleteIndicator(T message) {
                    MessagesAdapter.this.delete(message);
                    // Shrinks the typing block once the row is gone, so message insert positions
                    // move back by one.
                    typingCount--;
                }
            });
        }
    }


    //region List Adapter overrides

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        // System rows hold an auto-update subscription, which is dropped when the row leaves the
        // window so it stops updating a view that is not shown.
        if (holder instanceof MessageSystemViewHolder) {
            ((MessageSystemViewHolder) holder).unsubscribeAutoUpdateMessage();
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    public void unsubscribeAutoUpdateMessage() {

    }

    /**
     * Loads images by their url
     */
    private void initImageLoader() {
        imageLoader = (imageView, url) -> {
            // Null or empty urls leave the image view untouched.
            if (!TextUtils.isEmpty(url)) {
                ImageUtilsKt.load(context, url, imageView);
            }
        };
    }

    /**
     * Init holder classes for different contents of messages
     */
    private void initHolders() {
        // Called for each registered content type: type 10 matches system message types, type 11
        // matches messages whose type is "loader", and a message matching neither uses the text
        // holders below.
        MessageHolders.ContentChecker<ICarrotMessage> contentChecker = (message, type) -> {
            if (type == CONTENT_TYPE_SERVICE) {
                return MessageType.isSystemMessage(message.getType());
            } else if (type == CONTENT_TYPE_LOADER) {
                return "loader".equals(message.getType());
            }
            return false;
        };

        holders = new MessageHolders()
                .registerContentType(
                        CONTENT_TYPE_SERVICE,
                        MessageSystemViewHolder.class,
                        R.layout.item_message_system,
                        MessageSystemViewHolder.class,
                        R.layout.item_message_system,
                        contentChecker)
                .registerContentType(
                        CONTENT_TYPE_LOADER,
                        MessageLoaderViewHolder.class,
                        R.layout.item_message_loader,
                        MessageLoaderViewHolder.class,
                        R.layout.item_message_loader,
                        contentChecker);

        // Messages the base adapter treats as incoming use the admin layout; outgoing ones use the
        // user layout.
        holders.setIncomingTextConfig(MessageAdminViewHolder.class, R.layout.item_message_admin);
        holders.setOutcomingTextConfig(MessageUserViewHolder.class, R.layout.item_message_user);
    }

    //endregion

    //region indicator functions

    public void addTypingIndicator(T message) {
        // Requires the adapter to have been built with initTypingService true; indicator rows are
        // inserted only in the onAddIndicator callback.
        typingService.addIndicator(message);
    }

    /**
     * Add local message (when message loaded with error on server)
     */
    public void addErrorMessage(T message) {
        Wrapper<T> wrapper = new Wrapper<>(message);
        // Index 0 puts the error at the very front, shifting typing indicators and messages by one
        // slot, which errorCount++ then accounts for.
        items.add(0, wrapper);
        notifyItemRangeInserted(0, 1);
        scrollToEnd();
        errorCount++;
    }

    /**
     * Decreases the count of error messages
     */
    public void updateErrorCount() {
        // Must be called when an error row is removed, or insert positions built from errorCount
        // land one slot too far; nothing here keeps it from dropping below zero.
        errorCount--;
    }

    private boolean canScrollToEnd() {
        MessagesList rv = recyclerView.get();
        int range = rv.computeVerticalScrollRange();
        int extent = rv.computeVerticalScrollOffset() + rv.computeVerticalScrollExtent();
        // True when the offset is negative or the visible window ends within 100 px of the scroll
        // range. For example, range 2000, offset 1850 and extent 100 give |2000 - 1950| = 50, so
        // the list scrolls; at offset 1500 the gap is 400 and nothing scrolls.
        return rv.computeVerticalScrollOffset() < 0 || Math.abs(range - extent) <= 100;
    }


    /**
     * Sets rv list
     *
     * @param recyclerView - MessagesList
     */
    public void setRecyclerView(MessagesList recyclerView) {
        this.recyclerView = new WeakReference<>(recyclerView);
    }

    /**
     * Adds message to the start of the list, right after error messages and typing indicators
     */
    public void addToStart(T message) {
        // isPreviousSameDate compares with the row at index 0; when the dates differ, a header
        // goes in first, so the message inserted next at the same index sits just before its
        // header.
        boolean processDate = !isPreviousSameDate(0, message.getCreatedAt());
        if (processDate) {
            items.add(errorCount + typingCount, new Wrapper(message.getCreatedAt()));
        }

        Wrapper<T> wrapper = new Wrapper<>(message);
        // insert on start list position
        items.add(errorCount + typingCount, wrapper);

        // A single notification covers both rows when a header was added, starting at the first
        // slot after the error and typing blocks.
        notifyItemRangeInserted(errorCount + typingCount, processDate ? 2 : 1);
        scrollToEnd();
    }

    private void scrollToEnd() {
        if (layoutManager != null) {
            if (canScrollToEnd()) {
                // Posted to the current thread's looper 50 ms later, so it must run on a thread
                // with a Looper, and the scroll happens after this call returns; index 0 is the
                // newest row.
                new Handler().postDelayed(() -> layoutManager.scrollToPosition(0), 50);
            }
        }
    }

    public void deleteTypeIndicator(T message) {
        // A fromUserId of "0" marks an admin sender, so the indicator id comes from the admin id:
        // admin id 42 gives "admin42", while user id 7 gives "user7".
        if ("0".equals(message.getFromUserId())) {
            deleteTypingIndicatorById("admin" + message.getFromAdminId());
        } else {
            deleteTypingIndicatorById("user" + message.getFromUserId());
        }
    }

    /**
     * Synchronized on the adapter, so concurrent calls place messages one at a time; the sender's
     * typing indicator is removed before the message is placed.
     */
    public synchronized void add(T message) {
        if ("0".equals(message.getFromUserId())) {
            deleteTypingIndicatorById("admin" + message.getFromAdminId());
        } else {
            deleteTypingIndicatorById("user" + message.getFromUserId());
        }

        Date msgDate = message.getCreatedAt();

        // When the last item is a date header, the message is compared with it. On an empty list,
        // or when the last item is not a date header, the message is placed by date.
        if (items.size() > 0 && items.get(items.size() - 1).item instanceof Date) {
            Date listDate = (Date) items.get(items.size() - 1).item;
            //message is not newer than the last date header
            if (msgDate.compareTo(listDate) <= 0) {
                // addToEnd takes a list, so the single message is wrapped in one, and false keeps
                // its order.
                List<T> mockMessages = new ArrayList<>();
                mockMessages.add(message);
                addToEnd(mockMessages, false);
            } else if (msgDate.before(listDate)) {
                addToStart(message);
            } else {
                insert(message);
            }
        } else {
            insert(message);
        }
    }

    //endregion

//region bind utils

    @Override
    public void update(String oldMessageId, T newMessage) {
        //checking if message needed to update exists in the list
        int oldMessagePosition = getMessagePositionById(oldMessageId);
        // An id that is not in the list leaves everything unchanged.
        if (oldMessagePosition >= 0) {
            int futureMessageListPosition = oldMessagePosition;
            //admin replies may move towards the start of the list according to their date
            if (oldMessagePosition > 0 && "reply_admin".equals(newMessage.getType())) {
                Date itemsCreatedAt = newMessage.getCreatedAt();
                // The loop never breaks, so it ends on the lowest index holding an item older than
                // the reply; for example, moving from 5 when items 3 and 1 are older gives 1.
                for (int i = oldMessagePosition - 1; i >= 0; i--) {
                    Wrapper<T> wrappedInspectionObject = items.get(i);
                    Date inspectionObjectCreatedAt;
                    if (wrappedInspectionObject.item instanceof Date) {
                        inspectionObjectCreatedAt = (Date) wrappedInspectionObject.item;
                    } else {
                        inspectionObjectCreatedAt = (((T) wrappedInspectionObject.item).getCreatedAt());
                        // An epoch-zero date is read as now, so the reply moves ahead of such an
                        // item only if the reply is dated later than the current time.
                        if (inspectionObjectCreatedAt.equals(new Date(0))) {
                            inspectionObjectCreatedAt = new Date();
                        }
                    }
                    if (itemsCreatedAt.after(inspectionObjectCreatedAt)) {
                        futureMessageListPosition = i;
                    }
                }
            }

            Wrapper updatedMessageWrapperDto = new Wrapper<>(newMessage);

            if (oldMessagePosition == futureMessageListPosition) {
                // When the slot is the same, the item is replaced in place and only that row is
                // rebound.
                items.set(oldMessagePosition, updatedMessageWrapperDto);
                notifyItemChanged(oldMessagePosition);
            } else {
                // The target is always below the old position, so removing first leaves the target
                // index valid for the add.
                items.remove(oldMessagePosition);
                items.add(futureMessageListPosition, updatedMessageWrapperDto);
                notifyItemMoved(oldMessagePosition, futureMessageListPosition);
                notifyItemChanged(futureMessageListPosition);
                if (futureMessageListPosition == 0) {
                    scrollToEnd();
                }
            }
            return;
        }
    }

    /**
     * Notifies that the message with the given id has changed, without moving it
     *
     * @param messageId - message id
     */
    public void updateWithoutMovePosition(String messageId) {
        // Only rebinds the row; the stored item and the list order stay as they are.
        int index = getMessagePositionById(messageId);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }


    //endregion

    @Override
    public void setOnMessageLongClickListener(MessagesListAdapter.OnMessageLongClickListener<T> onMessageLongClickListener) {
        this.messageLongClickListener = onMessageLongClickListener;
        super.setOnMessageLongClickListener(onMessageLongClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // Chat-bot messages get fixed view types, 131 for admin and -131 for user, in place of the
        // base adapter's choice; every other row takes the base type.
        if (items.get(position).item instanceof ICarrotMessage) {
            ICarrotMessage carrotMessage = (ICarrotMessage) items.get(position).item;
            switch (carrotMessage.getType()) {
                case "chat_bot_admin":
                    return 131;
                case "chat_bot_user":
                    return -131;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Inserts message at the position matching its date
     */
    public void insertToNeedPlace(T messageToInsert) {
        insert(messageToInsert);
    }

    /**
     * Generates date headers for the given messages
     *
     * @param listOfMessages sorted list of messages
     */
    public void updateDates(List<T> listOfMessages) {
        // No notify call is made here, unlike addToEnd.
        generateDateHeaders(listOfMessages);
    }

    //region private utils

    private void insert(T messageToAdd) {
        // Walks from index 0, the newest, and stops at the first message or date header older than
        // the new message. Rows dated 12:05 and 12:03 with a new 12:04 give position 1; when
        // nothing is older, it ends at items.size().
        int positionToInsert = 0;
        for (Wrapper item : items) {
            try {
                if (item.item instanceof ICarrotMessage) {
                    if (((ICarrotMessage) item.item).getCreatedAt().before(messageToAdd.getCreatedAt())) {
                        break;
                    }
                } else if (item.item instanceof Date) {
                    if (((Date) item.item).before(messageToAdd.getCreatedAt())) {
                        break;
                    }
                }
            } catch (ClassCastException e) {
                Log.i(TAG, "class cast exception");
            }
            positionToInsert++;
        }
        Log.d("INSERT_TEST", "insert at position: " + positionToInsert + " body:" + messageToAdd.getText());

        // At position 0 the message goes through addToStart, which may add a date header and
        // places it after the error and typing blocks; elsewhere it is inserted without a header.
        if (positionToInsert == 0) {
            addToStart(messageToAdd);
        } else {
            int globalPosition = positionToInsert;

            Wrapper wrapper = new Wrapper<>(messageToAdd);
            items.add(globalPosition, wrapper);
            notifyItemRangeInserted(globalPosition, 1);
            scrollToEnd();
        }
    }

    public void addDateToEnd() {
        // The header is appended to the full list, dated by the last message that getItems
        // returns. An empty list throws.
        if (!(items.get(items.size() - 1).item instanceof Date)) {
            Log.d("INSERT_TEST", "addDateToEnd " + String.valueOf(items.size()));
            items.add(new Wrapper(getItems().get(getItems().size() - 1).getCreatedAt()));
            notifyItemRangeInserted(items.size() - 1, 1);
        }
    }

    /**
     * @return list of messages displayed now
     */
    public List<T> getItems() {
        // Builds a new list on each call; date headers fail the cast to the message type and are
        // skipped, as are items with store type 1 and local typing rows.
        List<T> result = new ArrayList<>();

        if (items != null) {
            for (Wrapper wrappedItem : items) {
                try {
                    T item = (T) wrappedItem.item;
                    if (item.getStoreType() != 1 &&
                            !"localTyping".equals(item.getType())) result.add((T) wrappedItem.item);
                } catch (ClassCastException ignored) {

                }
            }
        }
        return result;
    }

    public void deleteTypingIndicatorById(String id) {
        int indicatorPosition = getMessagePositionById(id);
        if (indicatorPosition > -1) {
            // The typing service must exist once a matching row is found; it is told first, then
            // the row is removed from the list.
            typingService.deleteIndicator(id);
            deleteById(id);
        }
    }

    @Override
    public void addToEnd(List<T> messages, boolean reverse) {
        if (reverse) {
            // Reverses the caller's list in place.
            Collections.reverse(messages);
        }
        int lastItemPosition = items.size() - 1;
        if (!items.isEmpty() && items.get(lastItemPosition).item instanceof Date) {
            Date listLastDate = (Date) items.get(lastItemPosition).item;

            // When the first new message falls on the same day as a trailing date header, that
            // header is removed so generateDateHeaders can rebuild it without a duplicate. This
            // reads messages.get(0), so an empty list throws when the last row is a header.
            if (DateFormatter.isSameDay(messages.get(0).getCreatedAt(), listLastDate)) {
                items.remove(lastItemPosition);
                notifyItemRemoved(lastItemPosition);
            }
        }

        int oldLastPosition = items.size();
        generateDateHeaders(messages);
        // Announces only the rows appended after the old end.
        notifyItemRangeInserted(oldLastPosition, items.size() - oldLastPosition);
    }

    public List<T> getErrorItems() {
        List<T> result = new ArrayList<>();
        if (items != null) {
            for (Wrapper wrappedItem : items) {
                try {
                    // Store type 1 selects the error rows that getItems leaves out; date headers
                    // fail the cast and are skipped.
                    if (((T) wrappedItem.item).getStoreType() == 1) {
                        result.add((T) wrappedItem.item);
                    }
                } catch (ClassCastException ignored) {

                }
            }
        }
        return result;
    }

    //endregion

}
