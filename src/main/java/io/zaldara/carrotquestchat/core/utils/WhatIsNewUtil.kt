/*
 * Decides whether to show the what-is-new screen by comparing version numbers, including one
 * stored in shared preferences, and limiting display to a window after a fixed release date.
 */
package io.zaldara.carrotquestchat.core.utils

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Locale

internal const val NEED_SHOW_VERSION = 246
internal val RELEASE_DATE: Long = SimpleDateFormat("dd-MM-yyyy", Locale.US).parse("19-11-2019")!!.time
internal const val SHORT_MONTH = 60*60*24/100

fun needShowWhatIsNew(context: Context): Boolean {
    // Elapsed time since release in units of 1,000,000 ms
    val timeDiffMonth = (System.currentTimeMillis() - RELEASE_DATE) / 1000000

    return if (NEED_SHOW_VERSION == "3.0.13".replace(".","").toInt()
            && NEED_SHOW_VERSION > SharedPreferences.getInt(context, "last_version_show_what_is_new")) {
        // SHORT_MONTH is 86400 / 100 = 864, so the window is 1728 units of 1,000,000 ms, or 20
        // days.
        timeDiffMonth < SHORT_MONTH * 2
    } else {
        false
    }
}
