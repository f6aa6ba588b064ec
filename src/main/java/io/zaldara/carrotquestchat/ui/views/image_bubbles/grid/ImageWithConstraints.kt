/*
 * Pairs an optional image drawable with a list of integer pairs.
 */
package io.zaldara.carrotquestchat.ui.views.image_bubbles.grid

import android.graphics.drawable.Drawable

data class ImageWithConstraints(val imageDrawable: Drawable?, val constraints: ArrayList<Pair<Int, Int>>)
