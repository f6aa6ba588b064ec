/*
 * Callbacks for starting a meeting: the send button and its progress, integration or generic
 * errors, and closing.
 */
package io.zaldara.carrotquestchat.mvp.views.zoom

interface IZoomMeetingStartingView {
    fun disableSendButton()
    fun enableSendButton()
    fun showIntegrationError()
    fun showSomethingError()
    fun close()
    fun showButtonProgress()
    fun hideButtonProgress()
}
