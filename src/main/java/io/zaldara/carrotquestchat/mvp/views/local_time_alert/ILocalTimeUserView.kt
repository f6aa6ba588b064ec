/*
 * Callbacks for a local-time alert: showing text, cancelling, or calling.
 */
package io.zaldara.carrotquestchat.mvp.views.local_time_alert

interface ILocalTimeUserView {
    fun cancel()
    fun showText(text: String)
    fun call()
}
