/*
 * Decides which Zoom screen to show. On creation and on each goToStartMeeting it checks on an IO
 * thread whether the current user has a Zoom integration. It then tells the view, on the main
 * thread, to show either the meeting-starting screen or the no-account screen. Work is held in one
 * CompositeDisposable that onDestroy disposes before dropping the view.
 */
package io.zaldara.carrotquestchat.mvp.presenters.zoom

import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.domain.use_cases.integrations.getDjangoUserIntegrations
import io.zaldara.carrotquestchat.domain.use_cases.integrations.zoom.hasZoomDjangoUserIntegration
import io.zaldara.carrotquestchat.mvp.views.zoom.IZoomMainView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ZoomMainPresenter(
    var view: IZoomMainView?
) {
    var appId: String = ""

    private val compositeDisposable = CompositeDisposable()

    fun onCreate() {
        showView()
    }

    fun onDestroy() {
        // Disposing first cancels a pending check so its callback cannot reach the view after it
        // is nulled; a disposed CompositeDisposable also disposes anything added later, so
        // showView has no effect after this.
        compositeDisposable.dispose()
        view = null
    }

    fun goToStartMeeting() {
        showView()
    }

    private fun showView() {
        // take(1) ends the subscription after the first answer, so each call switches the view at
        // most once.
        compositeDisposable.add(
            Observable.just(true)
                .getDjangoUserIntegrations()
                .hasZoomDjangoUserIntegration()
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { userHasZoom ->
                        if (userHasZoom) {
                            view?.showMeetingStartingView()
                        } else {
                            view?.showNotAccountView()
                        }
                    }, {
                        // Errors are only logged; the current screen stays as it is.
                        Log.e(javaClass::getName.toString(), it.toString())
                    }
                )
        )
    }

    fun showIntegrationError() {
        // Other components can call this to report an integration problem; nothing asynchronous is
        // involved.
        view?.showNotAccountViewWithoutKey()
    }

}
