/*
 * Chooses and switches the Calendly screens shown by the view. When the screen is created, it
 * checks once, off the main thread, whether the user has a Calendly integration, then shows either
 * the events list or the no-account screen. Every other method only forwards a navigation request
 * to the attached view. The view is nullable and is cleared in detachView, so calls made after
 * that do nothing.
 */
package io.zaldara.carrotquestchat.mvp.presenters.calendly

import io.zaldara.carrotquestchat.domain.use_cases.integrations.getDjangoUserIntegrations
import io.zaldara.carrotquestchat.domain.use_cases.integrations.calendly.hasCalendlyDjangoUserIntegration
import io.zaldara.carrotquestchat.mvp.views.calendly.ICalendlyMainView
import io.zaldara.cqandroid_lib.utils.loging.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CalendlyMainPresenter(var view: ICalendlyMainView?) {

    private val compositeDisposable = CompositeDisposable();

    fun onCreate () {
        //go to events / NotAccount
       val disposable = Observable.just(true).getDjangoUserIntegrations().hasCalendlyDjangoUserIntegration().take(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({

            if (it) {
                view?.showEventsWithoutAnimationView()
            } else {
                view?.showNotAccountView()
            }
        },{
           // On failure, no screen is chosen and the error is only logged.
           Log.e(this::class.java.name, it.toString());
        })
        compositeDisposable.add(disposable);
    }
    fun detachView () {
        // Disposing cancels the integration check if it is still running, so its result is dropped
        // instead of reaching a detached view.
        compositeDisposable.dispose()
        view = null;
    }

    fun goToAppendCalendlyAccount () {
       view?.showEnterKeyView()
    }
    fun goToAppendCalendlyAccountFromExpandedState () {
        view?.showEnterKeyViewVertical()
    }
    fun goToEnterEventLinkAccount () {
        view?.showEnterEventLinkView()
    }
    fun goToEnterEventLinkFromEventsList () {
        view?.showEnterEventLinkFromEventsListView()
    }
    fun goToFindCalendly () {
        view?.showFindKeyView()
    }
    fun goToEventsList () {
        view?.showEventsView()
    }
    fun goToEventsListFromRight () {
        view?.showEventsFromRightView()
    }
    fun goToNotAccountView () {
        view?.showNotAccountView()
    }
    fun goToNotAccountWithKeyErrorView () {
        view?.showNotAccountWithKeyErrorView()
    }
}
