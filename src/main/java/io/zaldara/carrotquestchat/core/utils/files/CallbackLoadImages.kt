/*
 * Receives a batch result from loadSeveralImages: each url paired with its drawable or null, or a
 * failure.
 */
package io.zaldara.carrotquestchat.core.utils.files

import android.graphics.drawable.Drawable

interface CallbackLoadImages {
    fun onSuccess(loadedImages: ArrayList<Pair<String, Drawable?>>)
    fun onError()
}
