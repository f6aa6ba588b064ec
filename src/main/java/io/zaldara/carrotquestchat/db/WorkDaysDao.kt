/*
 * Room access to workDays. Reads are Flowables that re-emit when the table changes, and insert
 * replaces a row with the same id.
 */
package io.zaldara.carrotquestchat.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

@Dao
interface WorkDaysDao {
    @Query("SELECT * FROM workDays WHERE appSettingsId = :appSettingsId")
    fun getWorkDaysByAppSettingsId(appSettingsId: String): Flowable<List<WorkDays>>

    @Query("SELECT * FROM workDays")
    fun getAllWorkDays(): Flowable<List<WorkDays>>

    /**
     * Removes every workDays row for one settings id, whatever their own ids are.
     */
    @Query("DELETE FROM workDays WHERE appSettingsId = :appSettingsId")
    fun deleteByAppSettingsId(appSettingsId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(workDays: WorkDays)
}
