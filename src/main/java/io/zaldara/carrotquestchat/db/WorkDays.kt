/*
 * Room row for one schedule entry of an AppSettings row: integer start and end plus a days string.
 */
package io.zaldara.carrotquestchat.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a settings row cascades to its workDays. The index on appSettingsId serves that foreign
 * key and the DAO's filter on the same column.
 */
@Entity(
    tableName = "workDays",
    indices = [Index("appSettingsId")],
    foreignKeys = [
        ForeignKey(
            entity = AppSettings::class,
            parentColumns = ["id"],
            childColumns = ["appSettingsId"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class WorkDays(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "appSettingsId")
    val appSettingsId: String,
    @ColumnInfo(name = "start")
    val start: Int,
    @ColumnInfo(name = "end")
    val end: Int,
    @ColumnInfo(name = "days")
    val days: String
)
