/*
 * Callbacks that show or hide an auth web view at a URL, show errors, or open the meeting-start
 * screen.
 */
package io.zaldara.carrotquestchat.mvp.views.zoom

interface IZoomNoAccountView {
    fun hideAuthWebView()
    fun showAuthWebView(url: String)
    fun showAuthError()
    fun showError()
    fun showStartMeetingView()
}
