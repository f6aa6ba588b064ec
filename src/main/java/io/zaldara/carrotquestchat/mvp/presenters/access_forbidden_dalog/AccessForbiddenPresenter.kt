/*
 * Chooses the access-forbidden dialog's content from the apps map given to onStart, and releases
 * the view on destroy.
 */
package io.zaldara.carrotquestchat.mvp.presenters.access_forbidden_dalog

import io.zaldara.carrotquestchat.mvp.views.access_forbidden_dalog.IAccessForbiddenView

import java.util.HashMap

class AccessForbiddenPresenter constructor(var view: IAccessForbiddenView?) {

    fun onStart(appName: String, actualApps: HashMap<String, String>) {
        // An empty map shows the short description with the single-app message, and any entries
        // show the full description and the app list.
        if (actualApps.size == 0) {
            view?.showShortDescription(appName)
            view?.showOnceAppMessage()
        } else {
            view?.showDescription(appName)
            view?.showApps(actualApps)
        }
    }

    fun onDone() {
        view?.close()
    }

    fun onDestroy() {
        this.view = null
    }
}
