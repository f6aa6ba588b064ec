/*
 * Room entity for one integration row, stored in a table named after the class and keyed by id;
 * every other column may be null.
 */
package io.zaldara.carrotquestchat.db.django_user_integrations

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DjangoUserIntegration(
    @PrimaryKey
    val id: String,

    val type: String?,

    val created: String?,

    val djangoUserId: String?
)
