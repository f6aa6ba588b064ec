package io.zaldara.carrotquestchat.domain.use_cases.debug_mode

import android.content.Context
import io.zaldara.carrotquestchat.core.utils.SharedPreferences
import java.util.Date

private val IS_DEBUG_MODE_KEY = "is_debug_mode_key"
private val ON_TIME_DEBUG_MODE_KEY = "on_time_debug_mode_key"

/**
 * Проверяет, включен ли дебаг режим. Если с момента включения прошло больше двух дней,
 * режим выключается
 */
fun isDebugMode(context: Context): Boolean {
    val isDebugMode = SharedPreferences.getBoolean(context, IS_DEBUG_MODE_KEY);
    if (!isDebugMode) return false
    // Days are whole and rounded down, so after 2 days 23 hours this is still 2. The mode turns
    // off once 3 full days have passed.
    if (getDifferentTimeInDays(context) > 2) {
        setDebugMode(context, false)
        return false
    }
    return isDebugMode
}


/**
 * Сохраняет данные о дебаг режиме.
 *
 * Если true, то сохраняется время включения дебаг режима
 */
fun setDebugMode(context: Context, isDebugMode: Boolean) {
    SharedPreferences.saveBoolean(context, IS_DEBUG_MODE_KEY, isDebugMode)
    // Only enabling restamps the time, so turning off leaves the old timestamp stored.
    if (isDebugMode) saveDebugModeOnTime(context, Date().time)
}

private fun saveDebugModeOnTime(context: Context, time: Long) {
    SharedPreferences.saveLong(context, ON_TIME_DEBUG_MODE_KEY, time)
}

private fun getDebugModeOnTime(context: Context): Long {
    return SharedPreferences.getLong(context, ON_TIME_DEBUG_MODE_KEY);
}

private fun getDifferentTimeInDays(context: Context): Long {
    val timeDebug = getDebugModeOnTime(context)
    val difference = Date().time - timeDebug
    // A clock set back before the stored time counts as zero days, so the mode stays on.
    if (difference <= 0) return 0
    return difference / (1000 * 60 * 60 * 24)
}
