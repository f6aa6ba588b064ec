/*
 * Starts a Zoom meeting from a conversation and posts it as a message. onSend reads the user's
 * integrations and picks the first with type "zoom". It starts a meeting with that integration's
 * id on an IO thread, builds a JSON body and JSON metadata, hands both to the dialog repository
 * and closes the view. Every exit path hides the progress indicator and re-enables the send
 * button; failures go through sendingFail, which on a 400 or 401 also deletes the stored Zoom
 * integration. All subscriptions share one CompositeDisposable that onDestroy disposes.
 */
package io.zaldara.carrotquestchat.mvp.presenters.zoom

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.domain.entities.ZoomMeetingEntity
import io.zaldara.carrotquestchat.domain.use_cases.integrations.getDjangoUserIntegrations
import io.zaldara.carrotquestchat.domain.use_cases.integrations.zoom.StartZoomMeetingException
import io.zaldara.carrotquestchat.domain.use_cases.integrations.zoom.startMeetingUseCase
import io.zaldara.carrotquestchat.mvp.views.zoom.IZoomMeetingStartingView
import io.zaldara.carrotquestchat.repository.IntegrationsRepository
import io.zaldara.cqandroid_lib.utils.loging.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

class ZoomMeetingStartingPresenter(
    var view: IZoomMeetingStartingView?
) {
    private val tag = "ZoomMeetingStartingPresenter"
    private val compositeDisposable = CompositeDisposable()

    fun onCreate() {
    }

    fun onResume() {
    }

    fun onDestroy() {
        compositeDisposable.dispose()
        view = null
    }

    /**
     * Send is enabled for any non-empty name, including one made only of spaces.
     */
    fun onNameChange(nameMeeting: String) {
        if (nameMeeting.isNotEmpty()) {
            view?.enableSendButton()
        } else {
            view?.disableSendButton()
        }
    }

    fun onSend(conversationId: String, adminId: String, nameMeeting: String) {

        // Progress is shown and send disabled before any request, so a second tap cannot start a
        // second meeting while this one runs.
        view?.showButtonProgress()
        view?.disableSendButton()

        // The Zoom integration is looked up again on each send; if none has type "zoom", the
        // trailing elvis branch shows the integration error and no meeting is started.
        compositeDisposable.add(
            IntegrationsRepository.getInstance().getDjangoUserIntegrations()
                .take(1)
                .subscribe(
                    { integrations ->
                        integrations
                            .find { item -> item.type == "zoom" }
                            ?.let { zoomIntegration ->

                                val zoomId = zoomIntegration.id

                                // The inner request joins the same composite, so onDestroy cancels
                                // it too; the meeting topic is always "Zoom meeting", while
                                // nameMeeting only goes to sendZoomMessage.
                                compositeDisposable.add(
                                    Observable.just(true)
                                        .startMeetingUseCase(zoomId, "Zoom meeting")
                                        .take(1)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(
                                            { result ->

                                                if (result.isSuccess) {

                                                    // A successful Result holding null is treated as a
                                                    // generic error: the run block restores the button
                                                    // and yields null, so the send branch below is
                                                    // skipped.
                                                    val meeting =
                                                        result.getOrNull() ?: run {
                                                            view?.showSomethingError()
                                                            view?.enableSendButton()
                                                            view?.hideButtonProgress()
                                                            null
                                                        }

                                                    if (meeting != null) {

                                                        val bodyJson =
                                                            createBodyJsonForZoom(meeting)
                                                        val metaDataJson =
                                                            createMetaDataForZoom(meeting)

                                                        // The return value of sendZoomMessage is not used
                                                        // here, so the view closes as soon as the call
                                                        // returns.
                                                        CarrotApp
                                                            .getInstance()
                                                            .appComponent
                                                            .dialogRepository
                                                            .sendZoomMessage(
                                                                conversationId,
                                                                adminId,
                                                                bodyJson,
                                                                metaDataJson,
                                                                nameMeeting
                                                            )
                                                        view?.close()

                                                        view?.enableSendButton()
                                                        view?.hideButtonProgress()
                                                    }
                                                } else {
                                                    // A failed Result and an Rx error both end in
                                                    // sendingFail and get the same status-code handling.
                                                    val error = result.exceptionOrNull()
                                                    sendingFail(error)
                                                }

                                                Log.d(tag, "")
                                            },
                                            {
                                                sendingFail(it)
                                            }
                                        )
                                )
                            } ?: run {
                            // Reached only when no integration has type "zoom".
                            view?.showIntegrationError()
                            view?.hideButtonProgress()
                            view?.enableSendButton()
                        }
                    },
                    {
                        sendingFail(it)
                    }
                )
        )
    }

    //region private

    private fun sendingFail(t: Throwable?) {
        t?.let {
            Log.e(tag, it)
        }
        // The button is restored before the message is chosen, so the user can retry after any
        // kind of error.
        view?.hideButtonProgress()
        view?.enableSendButton()

        //проверка, если есть проблема с ключом zoom на django
        if (t != null && t is StartZoomMeetingException) {
            // For example, code 401 falls in 400..401, so the stored Zoom integration is removed
            // and the integration error shown; 403 or 500 only shows the generic error.
            when (t.code) {
                in 400..401 -> {
                    // Removal is fire-and-forget; the error message is shown without waiting for
                    // it.
                    removeZoomDjangoUserIntegration()
                    view?.showIntegrationError()
                }
                else -> {
                    view?.showSomethingError()
                }
            }
        } else {
            view?.showSomethingError()
        }
    }

    /**
     * Produces one zoom button, e.g.
     * {"buttons":[{"type":"zoom","join_url":…,"start_url":…,"password":…}]}; if any of these
     * values is null, org.json's put drops that key instead of writing null.
     */
    private fun createBodyJsonForZoom(meeting: ZoomMeetingEntity): String {

        val join_url = meeting.joinUrl
        val start_url = meeting.startUrl
        val password = meeting.password

        val bodyJson = JSONObject()

        val buttonsArray = JSONArray()

        val button = JSONObject()
        button.put("type", "zoom")
        button.put("join_url", join_url)
        button.put("start_url", start_url)
        button.put("password", password)

        buttonsArray.put(button)

        bodyJson.put("buttons", buttonsArray)

        return bodyJson.toString()
    }

    private fun createMetaDataForZoom(meeting: ZoomMeetingEntity): String {

        // Only the exact status string "closed" marks the meeting closed; any other status,
        // including other casing, gives false.
        val closed = meeting.status == "closed"

        val dateStart = Date()
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(dateStart)
        val duration = (System.currentTimeMillis() - dateStart.time)

        //create metadata
        val metaDataJson = JSONObject()

        metaDataJson.put("duration", duration)
        metaDataJson.put("closed", closed)

        return metaDataJson.toString()
    }

    private fun removeZoomDjangoUserIntegration() {
        // The id lookup queries the integrations again instead of reusing the list from onSend.
        compositeDisposable.add(
            Observable.just(true)
                .getDjangoUserIntegrations()
                .map {
                    val zoomIntegration = it
                        .find { item -> item.type == "zoom" }
                    // An absent integration maps to an empty string because RxJava 2 map may not
                    // emit null; the subscriber then skips removal.
                    return@map zoomIntegration?.id ?: ""
                }
                .subscribe(
                    { id ->
                        if (id.isNotEmpty()) {
                            IntegrationsRepository
                                .getInstance()
                                .removeDjangoUserIntegration(id)
                        }
                    },
                    {
                        Log.e("removeZoomDjangoUserIntegration()", it)
                    }
                )
        )
    }
    //endregion
}
