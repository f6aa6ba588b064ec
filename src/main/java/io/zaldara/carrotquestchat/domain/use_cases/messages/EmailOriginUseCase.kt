/*
 * Fetches the original inbound email behind a message and turns the reply into an
 * EmailOriginalModel. Each upstream item is used only as a trigger; the lookup always uses the id
 * given to getEmailOrigin, not the emitted value. The request runs on the io scheduler and its
 * result also stays there.
 */
package io.zaldara.carrotquestchat.domain.use_cases.messages

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.http.models.messages.email_origin.EmailOriginResponse
import io.zaldara.carrotquestchat.models.EmailOriginalModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * The upstream value is ignored, so N emissions produce N identical requests for the same id.
 */
fun <T> Observable<T>.getEmailOrigin(id: String): Observable<EmailOriginalModel?> {
    return Observable.defer {
        this.flatMap {
            requestEmailOrigin(id)
        }
    }
}

private fun requestEmailOrigin(messageId: String): Observable<EmailOriginalModel?> {
    return CarrotApp.getInstance().appComponent.carrotService.getEmailOrigin(messageId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { originResponseToModel(it) }
            .onErrorReturn { null }
}

private fun originResponseToModel(response: EmailOriginResponse): EmailOriginalModel? {
    // All four levels (meta, status 200, data, inboundEmail) must be present; if any is missing or
    // the status differs, null is returned.
    if (response.meta != null && response.meta!!.status == 200 && response.data != null && response.data!!.inboundEmail != null) {
        val id = response.data!!.inboundEmail!!.id
        val app = response.data!!.inboundEmail!!.app
        val body = response.data!!.inboundEmail!!.body
        val messageId = response.data!!.inboundEmail!!.messageId
        val recipient = response.data!!.inboundEmail!!.recipient
        val sender = response.data!!.inboundEmail!!.sender
        val subject = response.data!!.inboundEmail!!.subject
        val user = response.data!!.inboundEmail!!.user

        // The constructor order differs from the order of the reads above: user comes third and
        // body comes last.
        return EmailOriginalModel(id, app, user, messageId, sender, recipient, subject, body)
    }

    return null
}
