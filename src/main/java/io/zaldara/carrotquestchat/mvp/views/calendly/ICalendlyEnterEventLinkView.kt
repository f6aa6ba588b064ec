/*
 * Callbacks for entering an event link: showing an error, closing, and the send button's state.
 */
package io.zaldara.carrotquestchat.mvp.views.calendly

interface ICalendlyEnterEventLinkView {
    fun showError()
    fun close()
    fun disableSendButton()
    fun enableSendButton()
}
