/*
 * Callbacks for an access-forbidden dialog that show app descriptions, a map of apps, or a
 * single-app message.
 */
package io.zaldara.carrotquestchat.mvp.views.access_forbidden_dalog

import java.util.HashMap

interface IAccessForbiddenView {
    fun showDescription(appName: String)
    fun close()
    fun showApps(actualApps: HashMap<String, String>)
    fun showOnceAppMessage()
    fun showShortDescription(appName: String)
}
