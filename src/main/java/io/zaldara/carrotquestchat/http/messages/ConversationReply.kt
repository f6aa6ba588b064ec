/*
 * Handles a realtime conversation-reply message: it saves the message through the dialog
 * repository, registers the conversation with the mute service, and posts a notification either
 * from the saved result or from a message built asynchronously.
 */
package io.zaldara.carrotquestchat.http.messages

import io.zaldara.carrotquestchat.domain.use_cases.messages.createMessage
import io.zaldara.carrotquestchat.repository.DialogRepository
import io.zaldara.carrotquestchat.services.MuteNotificationService
import io.zaldara.carrotquestchat.services.NotificationService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

class ConversationReply(private val appId : String, private val jsonMessage : JSONObject, private val dialogRepository: DialogRepository) :
    IRtsMessage {
    override fun process() {
        try {

            // A missing "conversation" key throws JSONException, caught below, so nothing is saved
            // or notified.
            val conversationId = jsonMessage.getString("conversation")

            val attachment = dialogRepository.createAndSaveMessage(jsonMessage, conversationId, true)

            MuteNotificationService.getInstance().addDialogId(conversationId)

            if (attachment!= null){
                NotificationService.getInstance().postNotification(appId,attachment)
            } else {
                // With no repository result, the JSON is turned into a message on the IO scheduler
                // and the notification is posted on the main thread.
                val data = Single.just(jsonMessage)

                data.createMessage()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        // A failed result posts nothing.
                        if (it.isSuccess) {
                            NotificationService.getInstance().postNotification(appId,it.getOrNull())
                        }
                    })


            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }
}
