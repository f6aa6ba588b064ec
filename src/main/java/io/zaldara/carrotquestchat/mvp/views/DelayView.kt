/*
 * Callbacks for a delay screen: closing it, showing an error, or opening the custom-time screen.
 */
package io.zaldara.carrotquestchat.mvp.views

interface DelayView {
    fun close()
    fun showError()
    fun openCustomTimeView()
}
