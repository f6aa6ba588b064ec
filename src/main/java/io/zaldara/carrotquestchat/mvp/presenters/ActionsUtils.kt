/*
 * Builds the list of menu actions offered for a chat message. One overload reads a
 * MessageWithAttachments record and the other a raw JSONObject, and both run the same order of
 * checks. Deleted messages and articles are handled first. Next comes one copy action, which
 * one-shot flags on MessagesAdapter can swap for phone, web or email actions. Last come the edit
 * and delete rules for "reply_admin" and "note" messages. Those rules depend on the sender id
 * matching adminId, on sent_via passing canDeleteSentVia, and on externalService being null. Only
 * the record overload also skips system messages, adds SAVE_IMAGE for image attachments and
 * handles storeType.
 */
package io.zaldara.carrotquestchat.mvp.presenters

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.constants.ActionsByMessage
import io.zaldara.carrotquestchat.constants.MessageType
import io.zaldara.carrotquestchat.db.MessageDao
import io.zaldara.carrotquestchat.db.MessageWithAttachments
import io.zaldara.carrotquestchat.domain.use_cases.messages.getCalendlyButtons
import io.zaldara.carrotquestchat.domain.use_cases.messages.getZoomButtons
import io.zaldara.carrotquestchat.models.CalendlyButtonEntity
import io.zaldara.carrotquestchat.models.ZoomButtonEntity
import io.zaldara.carrotquestchat.ui.adapters.MessagesAdapter
import org.json.JSONObject
import java.util.Locale

class ActionsUtils {
    companion object {
        /**
         * Returns a new list on each call, and entries appear in the order their checks run. For
         * example, a "reply_admin" message from this admin, with text, an image attachment and no
         * buttons, yields COPY_TEXT, SAVE_IMAGE, EDIT, DELETE when sentVia passes and
         * externalService is null.
         */
        fun getMessageActions(message: MessageWithAttachments, adminId: String, externalService: String? = null): ArrayList<ActionsByMessage> {
            val actions = ArrayList<ActionsByMessage>()

            if (message.isDelete()) return actions // если сообщение удалено, то никаких действий не выводим
            if (MessageType.isSystemMessage(message.type)) return actions // если системное сообщение, то тоже ничего
            if (message.type == "article") { // если статья базы знаний, то копировать
                actions.add(ActionsByMessage.COPY_LINK_KB)
                // Any non-null externalService suppresses EDIT and DELETE everywhere in this
                // method; the copy and save actions stay.
                if (externalService == null) {
                    if (canDeleteSentVia(message.message.sentVia) && message.fromAdminId == adminId) {
                        actions.add(ActionsByMessage.DELETE)
                    }
                }
                return actions
            }

            // At most one copy action is added, with Calendly buttons taking priority over Zoom
            // buttons, and Zoom buttons over plain body text.
            if (message.getCalendlyButtons().isNotEmpty()) {
                actions.add(ActionsByMessage.COPY_LINK_CALENDLY)
            } else if (message.getZoomButtons().isNotEmpty()) {
                actions.add(ActionsByMessage.COPY_LINK_ZOOM)
            } else if (message.message != null && message.message.body != null && message.message.body.isNotEmpty()) {

                actions.add(ActionsByMessage.COPY_TEXT)

                // These flags are static state on MessagesAdapter and are set outside this method.
                // They are checked in the order phone, web, email. The first one set replaces
                // COPY_TEXT with its three entries, is reset to false so it affects only this
                // call, and returns at once, so no image, edit or delete actions follow.
                if (MessagesAdapter.isPhoneCopy) {
                    actions.run {
                        clear()
                        add(ActionsByMessage.PHONE_LINK_TITLE)
                        add(ActionsByMessage.COPY_PHONE)
                        add(ActionsByMessage.CALL)
                    }
                    MessagesAdapter.isPhoneCopy = false
                    return actions
                }

                if (MessagesAdapter.isWebCopy) {
                    actions.run {
                        clear()
                        add(ActionsByMessage.WEB_LINK_TITLE)
                        add(ActionsByMessage.COPY_WEB_LINK)
                        add(ActionsByMessage.OPEN_WEB_LINK)
                    }
                    MessagesAdapter.isWebCopy = false
                    return actions
                }

                if (MessagesAdapter.isEmailCopy) {
                    actions.run {
                        clear()
                        add(ActionsByMessage.EMAIL_LINK_TITLE)
                        add(ActionsByMessage.COPY_EMAIL)
                        add(ActionsByMessage.WRITE_EMAIL)
                    }
                    MessagesAdapter.isEmailCopy = false
                    return actions
                }

            }

            // Only the first attachment id is looked up. SAVE_IMAGE is added when that
            // attachment's mime type contains "image" in any letter case, so "IMAGE/PNG" also
            // qualifies.
            if (message.message != null && message.message.hasAttachment()) {
                val messageDb: MessageDao? = CarrotApp.getInstance().appComponent.db.messageDao()
                if (messageDb != null) {
                    val idAttach = message.message.attachmentIds[0]
                    val attachmentWithPK =
                        messageDb.getAttachmentById(idAttach)
                    if (attachmentWithPK != null && attachmentWithPK.mimeType != null) {
                        val mime = attachmentWithPK.mimeType
                        if (mime.toLowerCase(Locale.getDefault()).contains("image")) {
                            actions.add(ActionsByMessage.SAVE_IMAGE)
                        }
                    }
                }
            }

            // далее разбираем типы по группам и выставляем им возможные кнопки
            when (message.type) {
                "reply_admin", "note" -> {
                    // A storeType of 1 gives REPEAT and LOCAL_DELETE after any entries added
                    // above, and nothing else.
                    if (message.storeType == 1) {
                        actions.add(ActionsByMessage.REPEAT)
                        actions.add(ActionsByMessage.LOCAL_DELETE)
                        return actions
                    }

                    // A reply or note with no text that is deleted or has attachments cannot be
                    // edited. It gets at most DELETE, and only when it is not yet deleted and was
                    // sent by this admin.
                    if ((message.text == null || message.text.isEmpty()) &&
                        (message.message.isDelete() || !message.attachments.isNullOrEmpty() ||
                         message.message.hasAttachment())
                    ) { // если сообщение без текста и удалено
                        // или содержит вложение
                        if (externalService == null) {
                            if (canDeleteSentVia(message.message.sentVia) && !message.message.isDelete() &&
                                message.fromAdminId == adminId
                            ) {
                                actions.add(ActionsByMessage.DELETE)
                            }
                        }
                        return actions
                    }

                    // Messages from other admins fall through with no edit or delete actions.
                    if (message.fromAdminId == adminId) { // только свои сообщения можно изменять или удалять
                        val zoomButtons = message.getZoomButtons()
                        val calendlyButtons = message.getCalendlyButtons()

                        if (externalService == null) {
                            // EDIT also requires that the message carries no Zoom or Calendly
                            // buttons, while DELETE below needs only the sentVia check.
                            if (canDeleteSentVia(message.message.sentVia) &&
                                zoomButtons.isEmpty() &&
                                calendlyButtons.isEmpty()
                            ) {
                                actions.add(ActionsByMessage.EDIT)
                            }
                        }

                        if (externalService == null) {
                            if (canDeleteSentVia(message.message.sentVia)) {
                                actions.add(ActionsByMessage.DELETE)
                            }
                        }

                    }
                }
            }
            return actions


        }

        /**
         * Reads the keys "delete", "type", "sent_via", "from" and "body". The org.json getString
         * and getLong calls throw JSONException when a required key is absent; only "delete" and
         * "body" are guarded with has().
         */
        fun getMessageActions(messageJson: JSONObject, adminId: String, externalService: String? = null): ArrayList<ActionsByMessage> {
            val actions = ArrayList<ActionsByMessage>()

            // A "delete" value above 0 means deleted. A missing key or a value of 0 or less means
            // not deleted.
            if (messageJson.has("delete") &&
                messageJson.getLong("delete") > 0
            ) return actions // если сообщение удалено, то никаких действий не выводим
            if (messageJson.getString("type") == "article") { // если статья базы знаний, то копировать
                actions.add(ActionsByMessage.COPY_LINK_KB)
                if (externalService == null) {
                    // The article branch reads the "sent_via" key, as does the reply and note
                    // branch below.
                    if (canDeleteSentVia(messageJson.getString("sent_via")) && messageJson.getString(
                            "from"
                        ) == adminId
                    ) {
                        actions.add(ActionsByMessage.DELETE)
                    }
                }
                return actions
            }

            if (messageJson.getCalendlyButtons().isNotEmpty()) {
                actions.add(ActionsByMessage.COPY_LINK_CALENDLY)
            } else if (messageJson.getZoomButtons().isNotEmpty()) {
                actions.add(ActionsByMessage.COPY_LINK_ZOOM)
            } else if (messageJson.has("body") && messageJson.getString("body").isNotEmpty()) {

                actions.add(ActionsByMessage.COPY_TEXT)

                if (MessagesAdapter.isPhoneCopy) {
                    actions.run {
                        clear()
                        add(ActionsByMessage.PHONE_LINK_TITLE)
                        add(ActionsByMessage.COPY_PHONE)
                        add(ActionsByMessage.CALL)
                    }
                    MessagesAdapter.isPhoneCopy = false
                    return actions
                }

                if (MessagesAdapter.isWebCopy) {
                    actions.run {
                        clear()
                        add(ActionsByMessage.WEB_LINK_TITLE)
                        add(ActionsByMessage.COPY_WEB_LINK)
                        add(ActionsByMessage.OPEN_WEB_LINK)
                    }
                    MessagesAdapter.isWebCopy = false
                    return actions
                }

                if (MessagesAdapter.isEmailCopy) {
                    actions.run {
                        clear()
                        add(ActionsByMessage.EMAIL_LINK_TITLE)
                        add(ActionsByMessage.COPY_EMAIL)
                        add(ActionsByMessage.WRITE_EMAIL)
                    }
                    MessagesAdapter.isEmailCopy = false
                    return actions
                }

            }

            // далее разбираем типы по группам и выставляем им возможные кнопки
            when (messageJson.getString("type")) {
                "reply_admin", "note" -> {

                    // Deleted messages and messages whose "from" differs from adminId leave the
                    // method here without EDIT.
                    if ((messageJson.has("delete") && messageJson.getLong("delete") > 0) ||
                        messageJson.getString("from") != adminId
                    ) { // только свои сообщения можно изменять или удалять

                        if (externalService == null) {
                            if (canDeleteSentVia(messageJson.getString("sent_via")) && (!messageJson.has(
                                    "delete"
                                ) || messageJson.getLong("delete") <= 0) &&
                                messageJson.getString("from") == adminId
                            ) {
                                actions.add(ActionsByMessage.DELETE)
                            }
                        }
                        return actions
                    }

                    // сообщение от нас, действия для своих сообщений
                    val zoomButtons: ArrayList<ZoomButtonEntity> = messageJson.getZoomButtons()
                    val calendlyButtons: ArrayList<CalendlyButtonEntity> =
                        messageJson.getCalendlyButtons()

                    if (externalService == null) {
                        if (canDeleteSentVia(messageJson.getString("sent_via")) && zoomButtons.isEmpty() &&
                            calendlyButtons.isEmpty()
                        ) {
                            actions.add(ActionsByMessage.EDIT)
                        }
                    }

                    if (externalService == null) {
                        if (canDeleteSentVia(messageJson.getString("sent_via"))) {
                            actions.add(ActionsByMessage.DELETE)
                        }
                    }


                }
            }
            return actions
        }

        /**
         * Lowercases sentVia with the default locale and returns false for the four listed
         * channels and true for anything else. For example, "Message_Auto" becomes "message_auto"
         * and gives false, while "chat" gives true. Callers use it to gate both EDIT and DELETE.
         */
        private fun canDeleteSentVia(sentVia: String): Boolean {
            do {
                val email_admin = "email_admin"
                val email_user = "email_user"
                val message_auto = "message_auto"
                val message_manual = "message_manual"

                val sentViaLower = sentVia.toLowerCase()

                return when (sentViaLower) {
                    message_auto -> false
                    message_manual -> false
                    email_admin -> false
                    email_user -> false
                    else -> true
                }
            } while (false)
        }
    }
}
