/*
 * Replaces the paint's typeface with a supplied one, both when drawing and when measuring, so
 * layout and rendering stay in step.
 */
package io.zaldara.carrotquestchat.utils.views

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(
    family: String?,
    private val newType: Typeface
) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)
    }

    private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
        val oldStyle: Int
        val old = paint.typeface
        // A null typeface counts as style 0, so nothing is faked.
        oldStyle = old?.style ?: 0
        // Styles of the old typeface that the new one lacks are faked on the paint
        val fake = oldStyle and tf.style.inv()
        if (fake and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fake and Typeface.ITALIC != 0) {
            // For example, old BOLD_ITALIC (3) and new BOLD (1) give fake = 3 and ~1 = 2, so only
            // italic is skewed.
            paint.textSkewX = -0.25f
        }
        paint.typeface = tf
    }
}
