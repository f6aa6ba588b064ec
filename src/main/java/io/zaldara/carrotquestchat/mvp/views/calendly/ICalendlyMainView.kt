/*
 * Navigation callbacks for the host screen, each showing one sub-screen; several show the same
 * screen in a variant, such as without animation or vertical.
 */
package io.zaldara.carrotquestchat.mvp.views.calendly

interface ICalendlyMainView {
    fun showEventsView()
    fun showEventsWithoutAnimationView()
    fun showEnterKeyView()
    fun showEnterKeyViewVertical()
    fun showNotAccountView()
    fun showFindKeyView()
    fun showEnterEventLinkView()
    fun showEnterEventLinkFromEventsListView()
    fun showEventsFromRightView()
    fun showNotAccountWithKeyErrorView()
}
