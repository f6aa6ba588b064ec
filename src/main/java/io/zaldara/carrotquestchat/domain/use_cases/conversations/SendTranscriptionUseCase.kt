/*
 * Asks the server to email a conversation transcript, either to the admin or to the user, once for
 * each item the source Observable emits. It then turns each server response into a ResponseState.
 * Both extensions use the same mapping: status 200 with no meta error is success, two known error
 * strings get their own states, and anything else becomes an unknown error.
 */
package io.zaldara.carrotquestchat.domain.use_cases.conversations

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.db.MessageAttachment
import io.reactivex.Observable
import java.lang.reflect.Field
import java.lang.reflect.Method

private val strategy: ExclusionStrategy = object : ExclusionStrategy {
    override fun shouldSkipClass(clazz: Class<*>): Boolean {
        return clazz == Field::class.java || clazz == Method::class.java
                || clazz == MessageAttachment.AttachmentState::class.java
    }

    override fun shouldSkipField(fieldAttributes: FieldAttributes): Boolean {
        return false
    }
}

/**
 * Отправляет разговор на емейл администратору
 */
fun <T> Observable<T>.sentTransactionToMe(conversationId: String): Observable<ResponseState> =
    Observable.defer {
        // The upstream value is ignored and only triggers the request, so a source that emits
        // three times sends three emails.
        flatMap {
            CarrotApp.getInstance().appComponent.carrotService
                .sentConversationToEmail(conversationId, "admin")
                .map { response ->

                    return@map if (response.status == 200 && (response.meta == null || response.meta.error == null)) {
                        // Success needs both status 200 and an absent error, whether meta itself
                        // is null or only its error is.
                        ResponseState.SUCCESS
                    } else {
                        // A status other than 200 with null meta gives a null error here, so it
                        // falls through to UNKNOWN_ERROR; status 200 with "EmailBlockedError" maps
                        // to EMAIL_BLOCKED.
                        when (response.meta?.error) {
                            "MessageCannotBeDelivered" -> ResponseState.CANT_RECIEVE_EMAIL_MESSAGE
                            "EmailBlockedError" -> ResponseState.EMAIL_BLOCKED
                            else -> {
                                ResponseState.UNKNOWN_ERROR
                            }
                        }
                    }
                }
        }
    }

/**
 * Отправляет разговор на емейл юзеру
 */
fun <T> Observable<T>.sentTransactionToUser(conversationId: String): Observable<ResponseState> =
    Observable.defer {
        // Same request and mapping as the admin variant, except that stream errors are logged
        // before they reach the subscriber.
        flatMap {
            CarrotApp.getInstance().appComponent.carrotService
                .sentConversationToEmail(conversationId, "user")
                .map { response ->
                    return@map if (response.status == 200 && (response.meta == null || response.meta.error == null)) {
                        ResponseState.SUCCESS
                    } else {
                        when (response.meta?.error) {
                            "MessageCannotBeDelivered" -> ResponseState.CANT_RECIEVE_EMAIL_MESSAGE
                            "EmailBlockedError" -> ResponseState.EMAIL_BLOCKED
                            else -> ResponseState.UNKNOWN_ERROR
                        }
                    }
                }.doOnError { Log.e("Observable.getConversations() ", it.toString()) }
        }
    }
