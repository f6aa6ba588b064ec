/*
 * Channel-name prefixes for the real-time socket. Wss joins them into the connection URL, each
 * followed by the app id, and RtsMessageFactory chooses a message type by prefix match. PING is
 * appended without an app id.
 */
package io.zaldara.carrotquestchat.http;

public interface IRtsChannels {
    String CONVERSATION_REPLY = "conversation_reply.";
    String CONVERSATION_REPLY_CHANGED = "conversation_reply_changed.";
    String CONVERSATION_READ = "conversation_read.";
    String CONVERSATION_TYPING = "conversation_typing.";
    String CONVERSATION_STARTED = "conversation_started_user.";
    String CONVERSATION_ASSIGNED = "conversation_assigned.";
    String USER_PRESENCE_CHANGED = "user_presence_changed.";
    String ADMIN_PRESENCE_CHANGED = "admin_presence_changed.";
    String PRESENCE_PREF_CHANGED = "presence_pref_changed";
    String USERS_REMOVED = "users_removed.";
    String CONVERSATION_DELAYED = "conversation_delayed.";
    String CONVERSATION_DELAY_FINISHED  = "conversation_delay_finished.";
    String CONVERSATION_TAG_REMOVED_FROM_APP = "conversation_tag_removed_from_app.";
    String PING = "ping";
}
