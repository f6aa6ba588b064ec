/*
 * Runs notification settings as a full-screen Flutter activity. When the engine is configured, it
 * reads three optional string extras (current schedule, time zone and source), using an empty
 * string for any that are absent. It then hands them, with the engine, to
 * NotificationsSettingsPresenter.
 */
package io.zaldara.carrotquestchat.ui.activities

import io.zaldara.carrotquestchat.mvp.presenters.notifications_settings.NotificationsSettingsPresenter
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class NotificationsSettingsActivity : FlutterActivity(){

    /**
     * Created during field initialisation, before onCreate runs, with this activity as its
     * argument.
     */
    private val presenter = NotificationsSettingsPresenter(this)

    private var currentSchedule: String = ""
    private var timezone: String= ""
    private var source: String= ""

    companion object {

        const val CURRENT_SCHEDULE = "CURRENT_SCHEDULE_ARG"
        const val TIME_ZONE = "TIME_ZONE_ARG"
        const val NOTIFY_SETTINGS_SOURCE = "NOTIFY_SETTINGS_SOURCE"
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        currentSchedule = if (intent.hasExtra(CURRENT_SCHEDULE)) {
            intent.getStringExtra(CURRENT_SCHEDULE).toString()
        }else {
            ""
        }

        timezone = if (intent.hasExtra(TIME_ZONE)) {
            intent.getStringExtra(TIME_ZONE).toString()
        }else {
            ""
        }

        source = if (intent.hasExtra(NOTIFY_SETTINGS_SOURCE)) {
            intent?.getStringExtra(NOTIFY_SETTINGS_SOURCE).toString()
        }else {
            ""
        }

        // Reached only after the three fields above are filled, so the presenter always gets
        // non-null strings.
        presenter.onConfigureFlutterEngine(flutterEngine, currentSchedule, timezone, source)
    }

    /**
     * Finishes directly instead of FlutterActivity's default of forwarding the back press to the
     * Flutter side, so open Flutter routes are not popped first.
     */
    override fun onBackPressed() {
        finish()
    }

}
