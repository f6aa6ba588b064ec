/*
 * Pairs user integration records with active integrations listed only as strings; both lists are
 * nullable.
 */
package io.zaldara.carrotquestchat.http.models.integrations

data class IntegrationsData(
    val djangoUserIntegrations: ArrayList<DjangoUserIntegration>?,
    val appActiveIntegrations: ArrayList<String>?
)
