/*
 * Room row of the appSettings table, keyed by id. workDays rows point at that id and are deleted
 * along with it.
 */
package io.zaldara.carrotquestchat.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "appSettings")
data class AppSettings(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "appId")
    val appId: String,
    @ColumnInfo(name = "timezone")
    val timezone: String,
    @ColumnInfo(name = "timezoneOffset")
    val timezoneOffset: Int
)
