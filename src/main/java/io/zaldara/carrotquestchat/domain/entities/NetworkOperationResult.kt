/*
 * Immutable result pairing an integer code with three optional strings.
 */
package io.zaldara.carrotquestchat.domain.entities

data class NetworkOperationResult(val code: Int, val body: String?, val error: String?, val errorBody: String?)
