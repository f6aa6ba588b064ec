/*
 * A single callback through which the find-key screen asks its host to start an Intent.
 */
package io.zaldara.carrotquestchat.mvp.views.calendly

import android.content.Intent

interface ICalendlyFindKeyView {
    fun openActivity(intent: Intent)
}
