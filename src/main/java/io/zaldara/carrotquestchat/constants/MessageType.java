/*
 * Text codes for the kinds of entry in a conversation, from user and admin replies to notes,
 * articles, chat bot messages and local-only entries such as typing and loader rows. It also has a
 * check that sorts a code into the system messages group.
 */
package io.zaldara.carrotquestchat.constants;

public class MessageType {
    public static final String REPLY_USER = "reply_user";
    public static final String AUTO_REPLY = "auto_reply";
    public static final String REPLY_ADMIN = "reply_admin";
    public static final String ASSIGNED = "assigned"; //служебное
    public static final String TAG_ADDED = "tag_added"; //служебное
    public static final String TAG_DELETED = "tag_deleted"; //служебное
    public static final String ARTICLE = "article";
    public static final String CHANNEL_CHANGED = "channel_changed";
    public static final String VOTE = "vote"; //служебное
    public static final String SERVICE = "service";
    public static final String CLOSED = "closed"; //служебное
    public static final String FINAL_CLOSED = "final_closed";
    public static final String NOTE = "note";
    public static final String CHAT_BOT_ADMIN = "chat_bot_admin";
    public static final String CHAT_BOT_USER = "chat_bot_user";
    public static final String CHAT_BOT_USER_SYSTEM = "chat_bot_user_system"; // message service
    public static final String LOCAL_TIME = "local_time"; //служебное
    /**
     * Unlike the other codes this one is camel case, so only this exact spelling matches.
     */
    public static final String LOCAL_TYPING = "localTyping";
    public static final String LOADER = "loader";
    /**
     * Holds the same text, delayed, as Filters.DELAYED.
     */
    public static final String CONVERSATION_DELAYED = "delayed"; //служебное

    // detect type for handling
    public static boolean isSystemMessage(String messageType) {
        // True for exactly eleven codes: service, tag added and deleted, assigned, closed, final
        // closed, vote, channel changed, delayed, local time and the chat bot system code.
        // Replies, notes, articles, the other chat bot codes, typing and loader give false, and so
        // does null, because each check calls equals on a constant.
        return SERVICE.equals(messageType) ||
                TAG_ADDED.equals(messageType) ||
                TAG_DELETED.equals(messageType) ||
                ASSIGNED.equals(messageType) ||
                CLOSED.equals(messageType) ||
                FINAL_CLOSED.equals(messageType) ||
                VOTE.equals(messageType) ||
                CHANNEL_CHANGED.equals(messageType) ||
                CONVERSATION_DELAYED.equals(messageType) ||
                LOCAL_TIME.equals(messageType) ||
                CHAT_BOT_USER_SYSTEM.equals(messageType);
    }

}
