/*
 * Holds the no-account Calendly view and only releases it on detach; it runs no work of its own.
 */
package io.zaldara.carrotquestchat.mvp.presenters.calendly

import io.zaldara.carrotquestchat.mvp.views.calendly.ICalendlyNotAccountView

class CalendlyNotAccountPresenter(var view: ICalendlyNotAccountView?) {

    fun detachView () {
        view = null;
    }

}
