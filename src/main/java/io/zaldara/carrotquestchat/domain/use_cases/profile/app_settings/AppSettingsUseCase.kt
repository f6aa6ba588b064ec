/*
 * Reads and writes the app settings kept by AppRepository. saveCompanySchedule merges a new
 * company schedule into the stored settings, and for each app id it keeps a SharedPreferences flag
 * that says whether the schedule change dialog should be shown.
 */
package io.zaldara.carrotquestchat.domain.use_cases.profile.app_settings

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.core.utils.SharedPreferences
import io.zaldara.carrotquestchat.domain.entities.app_settings.CompanyScheduleEntity
import io.zaldara.carrotquestchat.domain.entities.app_settings.SettingsEntity
import io.zaldara.carrotquestchat.repository.AppRepository
import io.reactivex.Single

fun getAppSettings(): Single<SettingsEntity> {
    // The !! throws a NullPointerException when the repository holds no settings Single.
    return AppRepository.getInstance().appSettings!!
}

fun saveCompanySchedule(schedule: CompanyScheduleEntity) {
    val repository = AppRepository.getInstance()
    repository.appSettings
        .doOnError {
            saveFlagAboutNeedShowChangeScheduleDialog(schedule.appId, false)
            repository.saveAppSettings(SettingsEntity(schedule))
        }
        .subscribe({ it ->
            it?.let {
                val newSettings = it.copy()
                // Compared with equals, so the flag is only ever set to true here. An unchanged
                // schedule leaves an earlier true flag as it is.
                if (it.companySchedule != schedule) {
                    saveFlagAboutNeedShowChangeScheduleDialog(schedule.appId, true)
                }
                newSettings.companySchedule = schedule
                repository.saveAppSettings(newSettings)
            } ?: run {
                repository.saveAppSettings(SettingsEntity(schedule))
            }
        }, { })
}

/**
 * The key is the constant followed by appId, so each app has its own flag, and an unset key reads
 * as false.
 */
fun isFlagAboutNeedShowChangeScheduleDialog(appId: String) = SharedPreferences.getBoolean(CarrotApp.getInstance().applicationContext, FLAG_ABOUT_CHANGE_SCHEDULES + appId, false)

fun saveFlagAboutNeedShowChangeScheduleDialog(appId: String, flag: Boolean) {
    SharedPreferences.saveBoolean(CarrotApp.getInstance().applicationContext, FLAG_ABOUT_CHANGE_SCHEDULES + appId, flag)
}

private const val FLAG_ABOUT_CHANGE_SCHEDULES = "FLAG_ABOUT_CHANGE_SCHEDULES"
