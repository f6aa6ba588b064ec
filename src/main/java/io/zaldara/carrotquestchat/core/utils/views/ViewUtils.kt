/*
 * Sets all four margins on a view whose layout params support margins, then requests a new layout.
 * A view with no layout params is left untouched.
 */
package io.zaldara.carrotquestchat.core.utils.views

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

fun setMargin(
        v: View,
        leftMargin: Int,
        topMargin: Int,
        rightMargin: Int,
        bottomMargin: Int
) {
    v.layoutParams?.let {
        if (it is ViewGroup.MarginLayoutParams) {
            it.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
            // requestLayout makes the new margins take effect on the next layout pass.
            v.requestLayout()
        } else if (v is ConstraintLayout) {
            if (v.layoutParams != null) {
                val layoutParams: ConstraintLayout.LayoutParams? =
                        v.layoutParams as? ConstraintLayout.LayoutParams
                layoutParams?.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
                v.requestLayout()
            }
        }
    }
}
