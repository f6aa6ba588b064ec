/*
 * Callbacks for the events list: loading and several error states, the list itself, search
 * controls (clear button, empty result, reset), an empty-list state, launching an Intent, and
 * passing a utm string.
 */
package io.zaldara.carrotquestchat.mvp.views.calendly

import android.content.Intent

import io.zaldara.carrotquestchat.domain.entities.CalendlyEvent

import java.util.ArrayList

interface ICalendlyEventsView {
    fun showLoadError()
    fun showInternetError()
    fun showEventsList(events: ArrayList<CalendlyEvent>)
    fun showLoader()
    fun hideLoader()
    fun showClearSearchTextButton()
    fun hideClearSearchTextButton()
    fun showEmptySearchResult()
    fun hideEmptySearchResult()
    fun clearSearchResponse()
    fun startActivity(intent: Intent)
    fun showEmptyList()
    fun showSomethingError()
    fun showKeyError()
    fun updateUtm(utm: String)
}
