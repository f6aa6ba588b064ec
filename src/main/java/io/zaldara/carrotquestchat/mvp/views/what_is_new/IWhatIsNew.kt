/*
 * A single callback that hides the what's-new screen.
 */
package io.zaldara.carrotquestchat.mvp.views.what_is_new

interface IWhatIsNew {
    fun hide()
}
