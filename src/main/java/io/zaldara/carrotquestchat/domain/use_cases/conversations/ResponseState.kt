/*
 * Four outcome values: SUCCESS and three named failure cases.
 */
package io.zaldara.carrotquestchat.domain.use_cases.conversations

enum class ResponseState {
    SUCCESS, CANT_RECIEVE_EMAIL_MESSAGE, EMAIL_BLOCKED, UNKNOWN_ERROR
}
