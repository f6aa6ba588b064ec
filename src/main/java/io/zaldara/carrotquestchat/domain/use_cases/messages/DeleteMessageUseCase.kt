/*
 * Deletes chat messages locally and on the server and keeps records of server deletions that
 * failed. deleteMessageWithUpdatePosition only updates the dialog repository, first the delete
 * status and then the last message, and turns an exception into a failure Result. deleteMessage
 * marks the message deleted locally and then calls deleteMessageOnServer on the io scheduler. Its
 * outcome is handled on the main thread, where a failure saves a DeletedMessage through saveToDb
 * and a success removes that record. checkDeletedMessages returns the stored records as an
 * ArrayList, or an empty list if the repository stream fails.
 */
package io.zaldara.carrotquestchat.domain.use_cases.messages

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.db.Message
import io.zaldara.carrotquestchat.db.deleted_messages.DeletedMessage
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun Single<Message>.deleteMessageWithUpdatePosition() :  Single<Result<Message>>{
    return Single.defer {
        this.flatMap { message ->
            try {
                CarrotApp.getInstance().appComponent.dialogRepository.updateDeleteStatus(message)
                CarrotApp.getInstance().appComponent.dialogRepository.updateLastMessage(message)

            } catch (e: Exception) {

                // An exception from either update becomes a failure Result inside a successful
                // Single, so subscribers do not see an error signal.
                return@flatMap Single.just(Result.failure<Message>(Throwable(e)))
            }
            Single.just(Result.success(message))
        }
    }
}

/**
 * The local delete status is set before the server call. A successful result removes the stored
 * deleted-message record. A failed result or an error signal saves one through deleteRequestIsFailure.
 */
fun Single<Message>.deleteMessage(): Single<Result<String>> {
    return Single.defer {
        this.flatMap { message ->

            CarrotApp.getInstance().appComponent.dialogRepository.updateDeleteStatus(message.id!!)

            // A null message id throws here, and flatMap turns that into an error signal.
            message.id!!.deleteMessageOnServer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {result ->
                    if (result.isSuccess) message.id?.removeDeletedMessageFromDb()
                    else deleteRequestIsFailure(message.id, message.dialogId, result.exceptionOrNull())
                }
                .doOnError { t ->
                    deleteRequestIsFailure(message.id, message.dialogId, t)
                }
        }
    }
}

fun checkDeletedMessages(): Observable<ArrayList<DeletedMessage>>{
    return CarrotApp.getInstance().appComponent.dialogRepository.deletedMessages
        .map {
            // Copies each emitted collection into a new ArrayList so the return type matches.
            val result= kotlin.collections.ArrayList<DeletedMessage>()
            result.addAll(it)
            return@map result
        }
        .onErrorReturn {
            ArrayList<DeletedMessage>()
        }

}

private fun String.deleteMessageOnServer(): Single<Result<String>> {
    val appId = CarrotApp.getInstance().appComponent.app.appId
    // The success value is the message id this function was called on.
    return Single.fromObservable( CarrotApp.getInstance().appComponent.carrotService
        .deleteMessage(this, appId )
        .map {response ->
            if (response.meta == null || response.meta.status != 200) {
                // Throwing inside map sends a missing meta or a non-200 status into onErrorReturn
                // below, so server failures come back as failure Results and not as error signals.
                throw Throwable("error deleteMessageOnServer(${this}, ${appId})")
            } else
                return@map Result.success ( this )
        }
        .onErrorReturn {
            return@onErrorReturn Result.failure(it)
        }
    )
}

private fun deleteRequestIsFailure(messageId: String?, conversationId: String?, t: Throwable?){
    Log.e("deleteRequestIsFailure()", messageId ?: "error. messageId is null;  ")
    Log.e("deleteRequestIsFailure()", t?.toString() ?: "error. t is null")
    // A record is saved only when the message id, the dialog id and the error are all present.
    // Otherwise the failure is only logged.
    if(messageId != null && conversationId != null && t != null) {
        saveToDb(messageId, conversationId)
    }
}

private fun saveToDb(messageId: String, conversationId: String){
    CarrotApp.getInstance().appComponent.dialogRepository?.saveDeletedMessage(DeletedMessage(messageId, conversationId))
}

private fun String.removeDeletedMessageFromDb(){
    CarrotApp.getInstance().appComponent.dialogRepository?.removeDeletedMessage(this)
}
