/*
 * Edits a message body in two stages: the stored row is changed first, then the server is asked to
 * apply the same edit. The stored row is updated synchronously on the calling thread before the
 * request is built. Both a thrown exception and a non-200 reply become a Result.failure rather
 * than a stream error. The local change is not reverted when the request fails.
 */
package io.zaldara.carrotquestchat.domain.use_cases.messages

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.db.Message
import io.zaldara.carrotquestchat.http.models.messages.EditMessageResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Single.defer makes the flatMap chain be built again for each subscriber, so every subscription
 * edits whatever message the upstream emits at that time.
 */
fun Single<Message>.editMessage(newBody: String): Single<Result<Message>> {
    return Single.defer {
        this.flatMap { originalMessage ->
            updateMessage(originalMessage, newBody)
        }
    }
}

private fun updateMessage(originalMessage: Message, newBody: String): Single<Result<Message>> {
    // If the database update throws, no request is sent and the exception is returned wrapped in a
    // failure.
    try {
        localEditMessage(originalMessage, newBody)
        return requestEditMessage(originalMessage, newBody)
    }  catch (e: Exception) {
        return Single.just(Result.failure(Throwable(e)))
    }
}

/**
 * This mutates the passed object in place, so the message later returned on success already
 * carries the new body, the edited flag and the timestamp.
 */
private fun localEditMessage(message: Message, newBody: String) {
    message.body = newBody
    message.isEdited = true
    message.lastEditTimeStamp = System.currentTimeMillis()
    CarrotApp.getInstance().appComponent.db.messageDao().update(message)
}

private fun requestEditMessage(originalMessage: Message, newBody: String): Single<Result<Message>> {
    val appId = CarrotApp.getInstance().appComponent.app.appId
    // The network call runs on the io scheduler and the result is delivered on the Android main
    // thread; take(1) keeps only the first reply.
    return Single.fromObservable(CarrotApp.getInstance().appComponent.carrotService.editMessage(originalMessage.id, appId, newBody)
            .take(1)
            .map { requestEditMessageResult(originalMessage, appId, newBody, it) }
            .onErrorReturn { Result.failure(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()))
}


private fun requestEditMessageResult(originalMessage: Message, appId: String, newBody: String, x: EditMessageResponse): Result<Message> {
    // Success needs both a meta block and status 200; otherwise the server's error text is used,
    // or a message built from the id, appId and body when that text is null.
    if (x.meta != null && x.meta!!.status == 200) {
        return Result.success(originalMessage)
    } else {
        return Result.failure(Exception(x.meta?.error
                ?: "error requestEditMessage(${originalMessage.id}, $appId, $newBody)"))
    }
}
