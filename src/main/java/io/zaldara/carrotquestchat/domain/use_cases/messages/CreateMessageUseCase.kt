/*
 * Maps the JSONObject emitted by the source Single into a MessageWithAttachments wrapped in a
 * Result. Message.create builds the message. When it is non-null, each entry of the "attachments"
 * array becomes a MessageAttachment tied to the message id. A null message gives a failure Result
 * with no error signal. A JSON exception thrown while reading attachments reaches subscribers as
 * an error signal.
 */
package io.zaldara.carrotquestchat.domain.use_cases.messages

import io.zaldara.carrotquestchat.db.Message
import io.zaldara.carrotquestchat.db.MessageAttachment
import io.zaldara.carrotquestchat.db.MessageWithAttachments
import io.reactivex.Single
import org.json.JSONObject

fun Single<JSONObject>.createMessage(): Single<Result<MessageWithAttachments>>{

    return Single.defer {
        this.flatMap {json: JSONObject ->
            var listAttachments: ArrayList<MessageAttachment> = ArrayList()
            val message = Message.create(json)
            // Attachments are read only for a non-null message, because each one needs message.id.
            if (message != null && json.has("attachments")) {
                val attachmentsJson = json.getJSONArray("attachments")
                for (i in 0 until attachmentsJson.length()) {
                    listAttachments.add(MessageAttachment.create(attachmentsJson.getJSONObject(i), message.id))
                }
            }

            if(message != null){
                val messageWithAttachments = MessageWithAttachments( message, listAttachments )
                Single.just(Result.success( messageWithAttachments ))
            }else {
                Single.just(Result.failure(Exception("create message error")))
            }
        }
    }

}
