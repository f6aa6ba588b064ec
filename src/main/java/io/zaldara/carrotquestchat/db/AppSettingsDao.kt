/*
 * Room access to appSettings. The queries return RxJava Flowables that Room re-emits when the
 * table changes. insert replaces any row with the same id.
 */
package io.zaldara.carrotquestchat.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

@Dao
interface AppSettingsDao {
    @Query("SELECT * FROM appSettings WHERE appId = :appId")
    fun getAppSettingsByAppId(appId: String): Flowable<List<AppSettings>>

    @Query("SELECT * FROM appSettings")
    fun getAllAppSettings(): Flowable<List<AppSettings>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(appSettings: AppSettings)
}
