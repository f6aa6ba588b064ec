/*
 * Turns one dialog JSON object into a DialogPojo. The object may be bare or wrapped in an envelope
 * that has "meta" and "data". A Gson instance built for each call fills the plain fields by
 * reflection, and the exclusion strategy keeps it off fields whose declared type is one of the
 * listed entity, list or repository classes. The method then reads the nested objects (assignee,
 * channel, user, last part, reply, tags, delay) by hand. It sets ids and flags on the result and
 * stores some nested objects as raw JSON text instead of parsed objects.
 */
package io.zaldara.carrotquestchat.http.deserializers;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.DialogPojo;
import io.zaldara.carrotquestchat.db.Message;
import io.zaldara.carrotquestchat.db.MessageWithAttachments;
import io.zaldara.carrotquestchat.db.User;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class DialogPojoDeserializer implements JsonDeserializer<DialogPojo> {
    @Override
    public DialogPojo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Setting excludeFieldsWithModifiers replaces Gson's default modifier exclusions, so
        // transient and static are listed again next to FINAL. Final fields are therefore never
        // filled by reflection.
        Gson fromJson = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .addDeserializationExclusionStrategy(exclusionStrategy)
                .create();

        JsonElement elOriginal = json;

        // When "meta" is present, the dialog itself sits under "data", so every later read works
        // on that inner object and not on the envelope.
        if (json.getAsJsonObject().has("meta")) {
            elOriginal = json.getAsJsonObject().get("data");
        }

        // The reflective pass runs first. The manual steps below then set values that field-name
        // matching cannot take from nested objects, and the delay check further down relies on
        // lastUpdate having already been filled here.
        DialogPojo dialogPojo = fromJson.fromJson(elOriginal, DialogPojo.class);
        JsonObject dialog = elOriginal.getAsJsonObject();

        if (dialog.has("assignee") && !dialog.get("assignee").isJsonNull()) {
            dialogPojo.setAssigneeId(dialog.get("assignee").getAsJsonObject().get("id").getAsString());
        }

        if (dialog.has("channel") && !dialog.get("channel").isJsonNull()) {
            // The channel arrives either as an object carrying an id or as a bare id value. Both
            // forms end up as the same channelId.
            if (dialog.get("channel") instanceof JsonObject) {
                dialogPojo.setChannelId(dialog.get("channel").getAsJsonObject().get("id").getAsString());
            } else if (dialog.get("channel").isJsonPrimitive()) {
                dialogPojo.setChannelId(dialog.get("channel").getAsString());
            }
        }

        // Both the user's id and the whole user object, as JSON text, are kept.
        if (dialog.has("user")) {
            dialogPojo.setUserId(dialog.get("user").getAsJsonObject().get("id").getAsString());
            dialogPojo.rawUser = dialog.get("user").getAsJsonObject().toString();
        }


        // find records whether any of the three sources gave a last message id. The priority is
        // important_part_last, then part_last, then found_part, and the chosen object's text
        // always goes into rawImportantPartLast. Only important_part_last can supply the read
        // flag.
        boolean find = false;
        if (dialog.has("important_part_last")) {
            dialogPojo.setLastMessageId(dialog.get("important_part_last").getAsJsonObject().get("id").getAsString());
            if (dialog.get("important_part_last").getAsJsonObject().has("read")) {
                dialogPojo.setRead(dialog.get("important_part_last").getAsJsonObject().get("read").getAsBoolean());
            }
            dialogPojo.rawImportantPartLast = dialog.get("important_part_last").getAsJsonObject().toString();
            find = true;
        } else if (dialog.has("part_last")) {
            dialogPojo.setLastMessageId(dialog.get("part_last").getAsJsonObject().get("id").getAsString());
            dialogPojo.rawImportantPartLast = dialog.get("part_last").getAsJsonObject().toString();
            find = true;
        } else if (dialog.has("found_part")) {
            dialogPojo.setLastMessageId(dialog.get("found_part").getAsJsonObject().get("id").getAsString());
            dialogPojo.rawImportantPartLast = dialog.get("found_part").getAsJsonObject().toString();
            find = true;
        }

        // When none of the three keys exists, the problem is logged together with the full input
        // but not thrown, and the dialog is still returned without a last message id.
        if (!find) {
            Log.ex(new Exception("LastMessageId is NULL \n" + json.toString()));
        }

        if (dialog.has("replied")) {
            dialogPojo.setReplied(dialog.get("replied").getAsBoolean());
        }

        // The reply type and time come from reply_last and fall back to part_last. If both are
        // absent, both stay unset.
        if (dialog.has("reply_last")) {
            dialogPojo.setReplyLastType(dialog.get("reply_last").getAsJsonObject().get("type").getAsString());
            dialogPojo.setLastReplyTime(dialog.get("reply_last").getAsJsonObject().get("created").getAsString());
        } else if (dialog.has("part_last")) {
            dialogPojo.setReplyLastType(dialog.get("part_last").getAsJsonObject().get("type").getAsString());
            dialogPojo.setLastReplyTime(dialog.get("part_last").getAsJsonObject().get("created").getAsString());
        }


        //тэги
        if (dialog.has("tags")) {
            dialogPojo.rawTags = dialog.get("tags").getAsJsonArray().toString();
        }


        //задержанный диалог
        if (dialog.has("delayed_until") && !dialog.get("delayed_until").isJsonNull()) {
            dialogPojo.setDelayedUntil(dialog.get("delayed_until").getAsLong());
            // The delay counts as expired only when lastUpdate is past delayedUntil by 1 to 99
            // units. For example, lastUpdate 1000 with delayedUntil 950 gives 50, so it is
            // expired. lastUpdate 1200 gives 250, so it is not. Equal values give 0, so it is not.
            dialogPojo.setDelayIsExpired(dialogPojo.lastUpdate - dialogPojo.getDelayedUntil() > 0 && dialogPojo.lastUpdate - dialogPojo.getDelayedUntil() < 100);
        }

        if (dialog.has("last_user_reply_time") && !dialog.get("last_user_reply_time").isJsonNull()) {
            //время последнего сообщения пользователя
            dialogPojo.setLastUserReplyTime(dialog.get("last_user_reply_time").getAsString());
        }



        if (dialog.has("message") && !dialog.get("message").isJsonNull()) {
            dialogPojo.setMessage(dialog.get("message").getAsString());
        }

        if (dialog.has("external_id") && !dialog.get("external_id").isJsonNull()) {
            dialogPojo.setExternalId(dialog.get("external_id").getAsString());
        }

        return dialogPojo;
    }

    /**
     * No field is skipped by name. Exclusion works only through the declared class of a field,
     * which is checked in shouldSkipClass.
     */
    ExclusionStrategy exclusionStrategy = new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return clazz == Field.class || clazz == Method.class ||
                    clazz == User.class ||
                    clazz == Admin.class ||
                    clazz == ArrayList.class ||
                    clazz == UserRepository.class ||
                    clazz == AdminRepository.class ||
                    clazz == DialogRepository.class ||
                    clazz == MessageWithAttachments.class||
                    clazz == Message.class;
        }
    };

}
