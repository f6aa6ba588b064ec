/*
 * Room access to the per-day notification rows. getDays loads every row as one list through a
 * Maybe. insert and update write a single row, matched by its name key.
 */
package io.zaldara.carrotquestchat.db.notifications_settings

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Maybe

@Dao
interface DayNotificationsSettingsDao {
    @Query("SELECT * from day_notifications_settings")
    fun getDays(): Maybe<List<DayNotificationsSettings>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(dayNotificationsSettings: DayNotificationsSettings)

    /**
     * Update only changes an existing row with the same name and has no effect when none exists;
     * use insert to add a new row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(dayNotificationsSettings: DayNotificationsSettings)
}
