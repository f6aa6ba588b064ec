/*
 * Loads the user's Calendly event types for the events screen and filters them locally. onResume
 * finds the stored integration of type calendly. It then fetches, side by side, the user
 * signature, which is passed to the view as utm, and the event list for that integration. The list
 * is cached in events, and onSearch filters the cache without a new request. A 401 from Calendly
 * removes the integration and shows a key error, while other failures show a generic error;
 * detachView cancels pending loads and drops the view.
 */
package io.zaldara.carrotquestchat.mvp.presenters.calendly

import android.content.Intent
import android.net.Uri
import io.zaldara.carrotquestchat.db.django_user_integrations.DjangoUserIntegration
import io.zaldara.carrotquestchat.domain.entities.CalendlyEvent
import io.zaldara.carrotquestchat.domain.use_cases.integrations.getDjangoUserIntegrations
import io.zaldara.carrotquestchat.domain.use_cases.integrations.loadSignature
import io.zaldara.carrotquestchat.domain.use_cases.integrations.removeDgangoUserIntegration
import io.zaldara.carrotquestchat.domain.use_cases.integrations.calendly.CalendlyEventsError
import io.zaldara.carrotquestchat.domain.use_cases.integrations.calendly.getCalendlyEvents
import io.zaldara.carrotquestchat.mvp.views.calendly.ICalendlyEventsView
import io.zaldara.cqandroid_lib.utils.loging.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

internal class CalendlyEventsPresenter(
    var view: ICalendlyEventsView?
) {
    /**
     * Unlike a disposed container, a cleared one still accepts new subscriptions, so onResume can
     * reuse it after detachView.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Cache of the last successfully loaded list. It is emptied on every failed or empty load, so
     * search never shows events from an older load.
     */
    private val events = ArrayList<CalendlyEvent>()
    private var utm: String = ""

    /**
     * Each call first clears earlier subscriptions, so resuming twice never lets an older response
     * overwrite a newer one.
     */
    fun onResume(userId: String, conversationId: String) {
        compositeDisposable.clear()
        view?.showLoader()

        val integrationsSubject = Observable.just(true)
        compositeDisposable.add(
            integrationsSubject
                .getDjangoUserIntegrations()
                .map { it.firstOrNull { ui -> ui.type == "calendly" } }
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ integration: DjangoUserIntegration? ->
                    if (integration != null) {

                        // The signature is requested only when both ids are non-empty. Its failure
                        // is only logged and does not affect the event list, and a success without
                        // a body sends an empty string.
                        if (userId.isNotEmpty() && conversationId.isNotEmpty()) {
                            val loadSignatureTask = Observable.just(true)
                            compositeDisposable.add(
                                loadSignatureTask
                                    .loadSignature(userId, conversationId)
                                    .take(1)
                                    .subscribe({ result ->
                                        if (result.isSuccess) {
                                            val signatureEntity = result.getOrNull()
                                            val signatureFromServer = signatureEntity?.userSignature ?: ""
                                            view?.updateUtm(signatureFromServer)
                                        }
                                    }, { exception ->
                                        Log.e("loadSignature", exception)
                                    })
                            )
                        }

                        val calendlyEventsListTask = Observable.just(true)
                        compositeDisposable.add(
                            calendlyEventsListTask
                                .getCalendlyEvents(integration.id)
                                .take(1)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ result ->
                                    view?.hideLoader()
                                    if (result.isFailure) {
                                        when (val error = result.exceptionOrNull()) {
                                            is CalendlyEventsError -> {
                                                // 401 means Calendly rejected the stored key, so the
                                                // integration is deleted before the key error is
                                                // shown. Any other code, such as 500, gives the
                                                // generic error.
                                                if (error.code == 401) {
                                                    removeDjangoUserIntegration(integration.id)
                                                    view?.showKeyError()
                                                } else {
                                                    view?.showSomethingError()
                                                }
                                            }
                                            else -> {
                                                view?.showSomethingError()
                                            }
                                        }
                                        events.clear()
                                    } else {
                                        val items = result.getOrNull()
                                        // A success without a value gives a load error and an
                                        // empty list shows the empty state; only a non-empty list
                                        // is both shown and cached.
                                        when {
                                            items == null -> {
                                                view?.showLoadError()
                                                events.clear()
                                            }
                                            items.isEmpty() -> {
                                                view?.showEmptyList()
                                                events.clear()
                                            }
                                            else -> {
                                                view?.showEventsList(items)
                                                events.clear()
                                                events.addAll(items)
                                            }
                                        }
                                    }
                                }, {
                                    // Обработка OnError
                                    view?.hideLoader()
                                    view?.showSomethingError()
                                    events.clear()
                                })
                        )
                    } else {
                        view?.hideLoader()
                        view?.showSomethingError()
                    }
                }, {
                    // Обработка OnError
                    view?.hideLoader()
                    view?.showSomethingError()
                })
        )
    }

    fun detachView() {
        compositeDisposable.clear()
        view = null
    }

    /**
     * Matching is a case-insensitive substring test in the default locale, so "demo" matches
     * "Product Demo", and events with a null name never match. The view gets a copy of the
     * matches, and the clear button stays visible while the text is non-empty.
     */
    fun onSearch(searchText: String) {
        if (searchText.isEmpty()) {
            showEventsWithEmptySearch()
        } else {
            val searchResult = ArrayList<CalendlyEvent>()

            for (event in events) {
                if (event.name?.lowercase(Locale.getDefault())?.contains(searchText.lowercase(Locale.getDefault())) == true) {
                    searchResult.add(event)
                }
            }

            view?.apply {
                showEventsList(ArrayList(searchResult))
                if (searchResult.isEmpty()) {
                    showEmptySearchResult()
                } else {
                    hideEmptySearchResult()
                }
                showClearSearchTextButton()
            }
        }
    }

    /**
     * Restores the full cached list, or the empty state when nothing is cached, and hides the
     * clear button since there is no text to clear.
     */
    private fun showEventsWithEmptySearch() {
        view?.apply {
            if (events.isNotEmpty()) {
                hideEmptySearchResult()
                showEventsList(events)
            } else {
                showEmptyList()
            }
            hideClearSearchTextButton()
        }
    }

    /**
     * Leaves the cache and the currently shown list untouched.
     */
    fun onClearSearchText() {
        view?.apply {
            clearSearchResponse()
            hideEmptySearchResult()
        }
    }

    /**
     * Hands an ACTION_VIEW intent for the Calendly event types page to the view, leaving the
     * choice of handling app to the system.
     */
    fun goToCalendly() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://calendly.com/event_types/user/me"))
        view?.startActivity(intent)
    }

    /**
     * The outcome of the removal is not observed. It is not tracked for disposal either, so the
     * key error screen that follows, which detaches this presenter, does not cancel it.
     */
    private fun removeDjangoUserIntegration(integrationId: String) {
        val task = Observable.just(true)
        task
            .removeDgangoUserIntegration(integrationId)
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

}
