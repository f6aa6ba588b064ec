/*
 * Holds the nullable list of active integrations as full FullIntegrationDto records, not names.
 */
package io.zaldara.carrotquestchat.http.models.integrations

data class FullIntegrationsData(
    val appActiveIntegrations: ArrayList<FullIntegrationDto>?
)
