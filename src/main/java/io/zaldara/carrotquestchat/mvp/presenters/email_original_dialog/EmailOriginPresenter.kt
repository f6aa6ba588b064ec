/*
 * Fills the dialog that shows an email's original, using either text already set on the presenter
 * or a lookup by inbound id. Callers set body, subject or inboundId before onResume. A non-empty
 * body wins: only body and subject are shown and the other fields are hidden. Otherwise, a
 * non-empty inboundId starts a background fetch whose result fills every field. onDestroy disposes
 * any fetches and drops the view.
 */
package io.zaldara.carrotquestchat.mvp.presenters.email_original_dialog

import android.util.Log
import io.zaldara.carrotquestchat.domain.use_cases.messages.getEmailOrigin
import io.zaldara.carrotquestchat.mvp.views.email_original_dialog.IEmailOriginView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class EmailOriginPresenter(var view: IEmailOriginView?) {
    val compositeDisposable = CompositeDisposable()

    fun onResume() {
        if (body.isNotEmpty()) {
            view?.updateBody(body)
            view?.updateSubject(subject)
            view?.hideLoader()
            view?.hideSender()
            view?.hideMessageId()
            view?.hideRecipient()
        } else if (inboundId.isNotEmpty()) {
            val disposable =
                inboundId
                    .let {
                        Observable.just(true).let { it1 -> it1.getEmailOrigin(it) }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // A null result is treated like an error: the dialog shows an error and
                        // then closes.
                        if (it != null) {
                            view?.updateBody(it.body)
                            view?.updateMessageId(it.messageId)
                            view?.updateRecipient(it.recipient)
                            view?.updateSender(it.sender)
                            view?.updateSubject(it.subject)
                            view?.hideLoader()
                        } else {
                            view?.showError()
                            view?.close()
                        }
                    }, {
                        Log.e(TAG, it.toString())
                        view?.showError()
                        view?.close()
                    })
            compositeDisposable.add(disposable)
        }
    }

    /**
     * An empty string means unset; onResume checks body first, then inboundId.
     */
    var inboundId: String = ""
    var body: String = ""
    var subject: String = ""

    fun onDestroy() {
        compositeDisposable.dispose()
        view = null
    }
}
