package io.zaldara.carrotquestchat.db.django_user_integrations

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The name of one integration active in the current app, e.g. "calendly".
 */
@Entity
data class AppIntegration(
    @PrimaryKey
    val name: String
)
