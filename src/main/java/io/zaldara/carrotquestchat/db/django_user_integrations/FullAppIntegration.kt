/*
 * Room entity, in a table named after the class, keyed by an integer id; name, type and settings
 * are all non-null Strings.
 */
package io.zaldara.carrotquestchat.db.django_user_integrations

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class FullAppIntegration(
    @PrimaryKey
    val id: Int,

    val name: String,

    val type: String,

    val settings: String
)
