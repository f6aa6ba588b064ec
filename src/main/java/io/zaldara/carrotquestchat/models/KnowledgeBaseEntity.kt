/*
 * Visible only inside its module, and every field is nullable, so each may be absent.
 */
package io.zaldara.carrotquestchat.models

internal data class KnowledgeBaseEntity(
    val logo: String?,
    val app: String?,
    val isPersonal: Boolean?,
    val domain: String?
)
