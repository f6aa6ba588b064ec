/*
 * Room access to notifications_settings rows, grouped by appId. Reads take one matching row,
 * writes replace rows by id, and deleteAllByAppId clears all of an app's rows.
 */
package io.zaldara.carrotquestchat.db.notifications_settings

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Maybe

@Dao
interface NotificationsSettingsDao {
    /**
     * With no matching row the Maybe completes empty. With several matches, limit 1 keeps
     * whichever row SQLite returns first, since the query gives no order.
     */
    @Query("SELECT * from notifications_settings where appId = :appId limit 1")
    fun getCurrentNotificationsSettings(appId: String): Maybe<NotificationsSettings>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(notificationsSettings: NotificationsSettings)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(notificationsSettings: NotificationsSettings)

    /**
     * A null appId deletes nothing, because SQL equality against NULL is never true.
     */
    @Query("DELETE from notifications_settings where appId = :appId")
    fun deleteAllByAppId(appId: String?)
}
