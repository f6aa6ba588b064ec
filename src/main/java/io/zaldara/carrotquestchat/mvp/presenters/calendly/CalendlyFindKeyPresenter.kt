/*
 * Opens the Calendly integrations page through the view when the open button is tapped. onCreate
 * does nothing, and onDestroy drops the view so later taps are ignored.
 */
package io.zaldara.carrotquestchat.mvp.presenters.calendly

import android.content.Intent
import android.net.Uri
import io.zaldara.carrotquestchat.mvp.views.calendly.ICalendlyFindKeyView

internal class CalendlyFindKeyPresenter(
    private var view: ICalendlyFindKeyView?
) {

    fun onTapOpenButton() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://calendly.com/integrations"))
        view?.openActivity(intent)
    }

    fun onDestroy() {
        this.view = null
    }

    fun onCreate() {

    }
}
