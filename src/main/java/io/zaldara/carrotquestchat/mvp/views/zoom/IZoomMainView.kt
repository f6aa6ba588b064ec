/*
 * Navigation callbacks: the no-account screens, the meeting start screen, or authorization at a
 * URL.
 */
package io.zaldara.carrotquestchat.mvp.views.zoom

interface IZoomMainView {
    fun showNotAccountView()
    fun showMeetingStartingView()
    fun showNotAccountViewWithoutKey()
    fun showAuthorization(url: String)
}
