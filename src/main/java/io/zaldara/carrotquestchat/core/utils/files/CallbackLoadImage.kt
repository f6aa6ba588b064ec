/*
 * Receives the outcome of one image load from loadImage: the decoded drawable, or a failure signal
 * with no details.
 */
package io.zaldara.carrotquestchat.core.utils.files

import android.graphics.drawable.Drawable

interface CallbackLoadImage {
    fun onSuccess(loadedImage: Drawable)
    fun onError()
}
