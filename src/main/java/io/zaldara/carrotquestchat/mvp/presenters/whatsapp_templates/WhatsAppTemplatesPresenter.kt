/*
 * Loads the full list of app integrations, picks out the WhatsApp integration that matches an
 * external id, and passes the result to the view's showList. The work runs on the io scheduler and
 * results arrive on the main thread. onDestroy disposes all subscriptions and detaches the view.
 */
package io.zaldara.carrotquestchat.mvp.presenters.whatsapp_templates

import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.domain.use_cases.integrations.getFullAppIntegrations
import io.zaldara.carrotquestchat.domain.use_cases.integrations.whatsapp_templates.getWhatsAppIntegrationId
import io.zaldara.carrotquestchat.mvp.views.whatsapptemplates.IWhatsAppTemplatesView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class WhatsAppTemplatesPresenter(var view: IWhatsAppTemplatesView?) {

    private val compositeDisposable = CompositeDisposable()

    fun onCreate(externalId: String) {
        showView(externalId)
    }

    fun onDestroy() {
        // A disposed CompositeDisposable disposes anything added to it later, so calling onCreate
        // after onDestroy delivers nothing.
        compositeDisposable.dispose()
        view = null
    }

    private fun showView(externalId: String) {
        compositeDisposable.add(
            Observable.just(true).getFullAppIntegrations()
                .getWhatsAppIntegrationId(externalId)
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it != null) {
                        view?.showList(it)
                    }
                }, {
                    Log.e(this.javaClass::getName.toString(), it.toString())
                })
        )
    }
}
