/*
 * Checks a pasted event link, finds a calendly integration among the user's integrations, and
 * sends a chat message with one calendly button to the conversation through dialogRepository.
 * onChangeLink toggles the send button only on whether the text is empty. onSendLink does the real
 * URL check and shows the same error for an invalid link and for a failed integration lookup.
 * detachView clears the CompositeDisposable rather than disposing it, so the container can still
 * accept new subscriptions afterwards.
 */
package io.zaldara.carrotquestchat.mvp.presenters.calendly

import android.webkit.URLUtil

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.domain.use_cases.integrations.getDjangoUserIntegrations
import io.zaldara.carrotquestchat.mvp.views.calendly.ICalendlyEnterEventLinkView
import io.zaldara.carrotquestchat.repository.AppRepository
import io.zaldara.cqandroid_lib.utils.loging.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONArray
import org.json.JSONObject

class CalendlyEnterEventLinkPresenter(var view: ICalendlyEnterEventLinkView?) {

    private val compositeDisposable = CompositeDisposable()

    fun detachView() {
        compositeDisposable.clear()
        this.view = null
    }

    fun onSendLink(link: String, appId: String, adminId: String, conversationId: String) {
        if (URLUtil.isValidUrl(link)) {
            compositeDisposable.add(
                    Observable.just(true)
                            .getDjangoUserIntegrations()
                            .take(1)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // If the list is empty or no entry has type calendly, the literal
                                // string "null" is sent as integration_id.
                                var integrationId: String? = "null"
                                if (it.isNotEmpty()) {
                                    val integration = it.firstOrNull { it.type == "calendly" }
                                    if (integration != null)
                                        integrationId = integration.id
                                }
                                val body = createBodyJson(link, appId, integrationId)
                                // Because of observeOn, the body is built and handed to
                                // sendCalendlyEvent on the main thread, and the dialog closes
                                // right after without using any result from that call.
                                CarrotApp.getInstance().appComponent.dialogRepository.sendCalendlyEvent(conversationId, body, adminId)
                                view?.close()
                            }, {
                                Log.e("CalendlyEnterEventLinkPresenter", it)
                                view?.showError()
                            }))
        } else
            view?.showError()
    }

    /**
     * Returns
     * {"buttons":[{"name":"","text":label,"type":"calendly","join_url":url,"integration_id":id}]}
     * as a string.
     */
    private fun createBodyJson(url: String, appId: String, integrationId: String?): String {
        val bodyJson = JSONObject()
        val buttons = JSONArray()
        val button = JSONObject()
        button.put("name", "")
        // Language is compared case-insensitively. For example, "RU-RU" lowercases to ru-ru and
        // picks the Russian label, while "en-us" or a null language picks "Choose a time slot".
        val language = AppRepository.getInstance().getApp(appId).app.language
        val text =
                if ("ru-ru" == language?.toLowerCase())
                    "Выбрать время"
                else
                    "Choose a time slot"
        button.put("text", text)
        button.put("type", "calendly")
        button.put("join_url", url)
        button.put("integration_id", integrationId)
        buttons.put(button)
        bodyJson.put("buttons", buttons)

        val bodyJsonString = bodyJson.toString()

        return bodyJsonString


    }


    fun onChangeLink(link: String) {
        // Only emptiness is checked here, so whitespace-only text enables the button, and
        // URLUtil.isValidUrl judges the link later in onSendLink.
        if (!link.isEmpty()) view?.enableSendButton() else view?.disableSendButton()
    }


    fun onCreate() {

    }

}
