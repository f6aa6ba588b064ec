/*
 * Turns a decoded socket payload into an IRtsMessage chosen by channel prefix. Object payloads go
 * through the first overload, which also drops repeats, and array payloads go through the second.
 * An unmatched channel yields null, and Wss calls process only on a non-null result. Repositories
 * and the application are passed straight to the chosen message type.
 */
package io.zaldara.carrotquestchat.http;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.http.messages.AdminPrefPresenceChanged;
import io.zaldara.carrotquestchat.http.messages.ConversationAssigned;
import io.zaldara.carrotquestchat.http.messages.ConversationDelayFinished;
import io.zaldara.carrotquestchat.http.messages.ConversationDelayed;
import io.zaldara.carrotquestchat.http.messages.ConversationRead;
import io.zaldara.carrotquestchat.http.messages.ConversationReply;
import io.zaldara.carrotquestchat.http.messages.ConversationReplyChanged;
import io.zaldara.carrotquestchat.http.messages.ConversationStarted;
import io.zaldara.carrotquestchat.http.messages.ConversationTyping;
import io.zaldara.carrotquestchat.http.messages.IRtsMessage;
import io.zaldara.carrotquestchat.http.messages.TagRemovedFromApp;
import io.zaldara.carrotquestchat.http.messages.UserPresenceChanged;
import io.zaldara.carrotquestchat.http.messages.UsersRemoved;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RtsMessageFactory {

    /**
     * Maps each payload id to the channel it was last seen on. The map is static, so all callers
     * share it for the life of the process, and this class never removes entries.
     */
    private static HashMap<String, String> idsWithChannels = new HashMap<>();

    public static IRtsMessage createMessage(String appId, String channel, JSONObject message, DialogRepository dialogRepository, AdminRepository adminRepository, CarrotApp application) {

        try {
            // A payload counts as a repeat only when its id was last recorded with the same
            // channel. Example: id 42 on conversation_reply.A is processed and a second copy
            // returns null. Then 42 on conversation_read.A is processed and overwrites the entry,
            // so a later 42 on conversation_reply.A is processed again. Payloads without an id are
            // never filtered.
            if (message.has("id")) {
                String id = message.get("id").toString();
                if (idsWithChannels.containsKey(id) && idsWithChannels.get(id).equals(channel)) return null;
                idsWithChannels.put(id, channel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (channel.startsWith(IRtsChannels.CONVERSATION_STARTED)) {
            return new ConversationStarted(appId, message, dialogRepository);
        }

        if (channel.startsWith(IRtsChannels.CONVERSATION_ASSIGNED)) {
            return new ConversationAssigned(appId, message, dialogRepository, adminRepository, application);
        }

        // "conversation_reply." is not a prefix of "conversation_reply_changed." (a dot versus an
        // underscore), so this check does not catch reply-changed channels. The same holds for
        // conversation_delayed. versus conversation_delay_finished.
        if (channel.startsWith(IRtsChannels.CONVERSATION_REPLY)) {
            return new ConversationReply(appId, message, dialogRepository);
        }

        if (channel.startsWith(IRtsChannels.CONVERSATION_REPLY_CHANGED)) {
            return new ConversationReplyChanged(appId, message, dialogRepository);
        }

        if (channel.startsWith(IRtsChannels.CONVERSATION_TYPING)) {
            return new ConversationTyping(application, message);
        }

        if (channel.startsWith(IRtsChannels.CONVERSATION_READ)) {
            return new ConversationRead(message, dialogRepository);
        }

        if (channel.startsWith(IRtsChannels.USERS_REMOVED)) {
            return new UsersRemoved(message, dialogRepository);
        }

        if (channel.startsWith(IRtsChannels.CONVERSATION_DELAYED)) {
            return new ConversationDelayed(message, dialogRepository);
        }

        if (channel.startsWith(IRtsChannels.CONVERSATION_DELAY_FINISHED)) {
            return new ConversationDelayFinished(message, dialogRepository);
        }

        if (channel.startsWith(IRtsChannels.CONVERSATION_TAG_REMOVED_FROM_APP)) {
            return new TagRemovedFromApp(message, dialogRepository);
        }
        return null;
    }

    /**
     * Array payloads are not checked against the id map.
     */
    public static IRtsMessage createMessage(String appId, String channel, JSONArray message,
                                            DialogRepository dialogRepository,
                                            AdminRepository adminRepository,
                                            CarrotApp application,
                                            UserRepository userRepository) {
        if (channel.startsWith(IRtsChannels.ADMIN_PRESENCE_CHANGED)) {
            return new AdminPrefPresenceChanged(appId, message, adminRepository, application);
        }

        if (channel.startsWith(IRtsChannels.USER_PRESENCE_CHANGED)) {
            return new UserPresenceChanged(message, userRepository);
        }

        return null;
    }

}
