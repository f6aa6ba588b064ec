/*
 * Decides on resume whether the what's-new view stays. If needShowWhatIsNew allows it, the view is
 * left shown and 246 is stored under last_version_show_what_is_new; otherwise the view is hidden
 * at once.
 */
package io.zaldara.carrotquestchat.mvp.presenters.what_is_new

import android.content.Context
import io.zaldara.carrotquestchat.core.utils.SharedPreferences
import io.zaldara.carrotquestchat.core.utils.needShowWhatIsNew
import io.zaldara.carrotquestchat.mvp.views.what_is_new.IWhatIsNew

class WhatIsNewPresenter(var view: IWhatIsNew?) {
    fun onResume(context: Context) {
        if (needShowWhatIsNew(context)) {
            SharedPreferences.saveInt(
                context,
                "last_version_show_what_is_new",
                246
            )
        } else {
            view?.hide()
        }
    }

    fun onTapOkay() {
        view?.hide()
    }

    fun detachView() {
        view = null
    }
}
