/*
 * Sends four fixed analytics events (app entry, auth started, auth by email, auth by Google)
 * through the Facebook SDK's AppEventsLogger. The logger is created on first use and cached in the
 * companion, and automatic app-event logging is switched on at that moment. Every public method
 * does nothing until the SDK reports it is fully initialized, so events fired before that are
 * dropped rather than queued.
 */
package io.zaldara.carrotquestchat.core.utils

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import io.zaldara.carrotquestchat.app.CarrotApp

internal class FacebookLogger {
    companion object {
        private var loggerInstance: AppEventsLogger? = null
        private val AUTH_STARTED = "auth_started"
        private val USED_EMAIL_TO_AUTH = "used_email_to_auth"
        private val USED_GOOGLE_TO_AUTH = "used_google_to_auth"
        private val ENTER_THE_APP = "enter_the_app"

        /**
         * Builds the logger from the application context, and returns the cached one on later
         * calls.
         */
        private fun getLoggerInstance(): AppEventsLogger? {
            if(loggerInstance == null) {
                FacebookSdk.setAutoLogAppEventsEnabled(true)
                loggerInstance = AppEventsLogger.newLogger(CarrotApp.getInstance().applicationContext)
            }

            return loggerInstance
        }

        fun enterTheApp() {
            if (FacebookSdk.isFullyInitialized()) {
                getLoggerInstance()?.logEvent(ENTER_THE_APP)
            }
        }

        fun authStarted() {
            if (FacebookSdk.isFullyInitialized()) {
                getLoggerInstance()?.logEvent(AUTH_STARTED)
            }
        }

        fun authEmail() {
            if (FacebookSdk.isFullyInitialized()) {
                getLoggerInstance()?.logEvent(USED_EMAIL_TO_AUTH)
            }
        }

        fun authGoogle() {
            if (FacebookSdk.isFullyInitialized()) {
                getLoggerInstance()?.logEvent(USED_GOOGLE_TO_AUTH)
            }
        }
    }
}
