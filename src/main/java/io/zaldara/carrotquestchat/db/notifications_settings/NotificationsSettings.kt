/*
 * Room row for notification settings, keyed by id, with a type and an optional appId that the DAO
 * filters and deletes by.
 */
package io.zaldara.carrotquestchat.db.notifications_settings

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notifications_settings")
data class NotificationsSettings(
    @PrimaryKey
    val id: String,

    val type: String,
    val appId: String?
)
