/*
 * Drives the Zoom account-linking screen. onAppendAccount fetches the app's integrations and
 * derives a Zoom login URL for the given app id on an IO thread. It hands that URL to the view to
 * open in a web view. onFinishAuth sends the authorization code from that flow; on success it
 * tracks an analytics event and moves the view to the start-meeting screen, otherwise it shows an
 * auth error. Both methods do nothing for a null argument, and their subscriptions live in one
 * CompositeDisposable that onDestroy disposes.
 */
package io.zaldara.carrotquestchat.mvp.presenters.zoom

import io.zaldara.carrotquestchat.app.CarrotApp
import io.zaldara.carrotquestchat.core.utils.Log
import io.zaldara.carrotquestchat.domain.use_cases.integrations.getFullAppIntegrations
import io.zaldara.carrotquestchat.domain.use_cases.integrations.zoom.getZoomLoginUrl
import io.zaldara.carrotquestchat.domain.use_cases.integrations.zoom.sendZoomCode
import io.zaldara.carrotquestchat.mvp.views.zoom.IZoomNoAccountView
import io.zaldara.carrotquestchat.sdk.Events
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ZoomNoAccountPresenter(
    var view : IZoomNoAccountView?
)
{
    private val compositeDisposable = CompositeDisposable()

    fun onCreate() {
    }

    fun onDestroy() {
        compositeDisposable.dispose()
        view = null
    }

    fun onAppendAccount(appId : String?) {
        appId?.let { app ->
            compositeDisposable.add(
                Observable.just(true)
                    .getFullAppIntegrations()
                    .getZoomLoginUrl(app)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { result ->
                            if(result.isSuccess)
                                // A success holding null is passed on as an empty string, so the
                                // view always receives a non-null URL.
                                view?.showAuthWebView(result.getOrNull() ?: "")
                            else if(result.isFailure)
                                // A failed result is only logged; the view is not told, so the
                                // screen stays unchanged.
                                Log.e("onAppendAccount", result.exceptionOrNull()?.message)
                        },
                        {

                        }
                    )
            )
        }
    }

    fun onFinishAuth(code: String?){
        code?.let { codeStr->
            compositeDisposable.add(
                Observable.just(true)
                    .sendZoomCode(codeStr)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { result ->
                            if(result.isSuccess){
                                // The event is tracked only after the code is accepted, and is
                                // tagged with the app-wide appId rather than any id given to this
                                // presenter.
                                Events.getInstance().track("Mobile Интеграция Zoom - пользователь подключил аккаунт", CarrotApp.getInstance().appId)
                                view?.showStartMeetingView()
                            }else
                            {
                                view?.showAuthError()
                            }
                        },
                        {

                        }
                    )
            )
        }
    }

}
