/*
 * Callbacks for the key entry screen: toggles for the append button, input and loader, plus
 * network, wrong-key, empty-key, success and help messages.
 */
package io.zaldara.carrotquestchat.mvp.views.calendly

interface ICalendlyEnterKeyView {
    fun disableAppendButton()
    fun enableAppendButton()
    fun showErrorNetwork()
    fun showLoader()
    fun hideLoader()
    fun enableInput()
    fun disableInput()
    fun hideError()
    fun showErrorWrongKey()
    fun showSuccessMessage()
    fun showHelp()
    fun showMessageEmptyKey()
}
