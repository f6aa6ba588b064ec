/*
 * An ImageButton with a transparent background that switches between an outline star drawable and
 * a filled one. RateMeView lights stars through fill and dims them through clear.
 */
package io.zaldara.carrotquestchat.ui.views.rate_me

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.ImageButton

import io.zaldara.carrotquestchat.R

/**
 * The only constructor takes attributes, which matches how layout inflation creates views.
 */
class Star(context: Context, attrs: AttributeSet) : ImageButton(context, attrs) {

    init {
        // Context.getColor exists only from API 23 (M), so older devices fall back to the
        // deprecated Resources methods.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setImageDrawable(context.getDrawable(R.drawable.ic_star_border))
            setBackgroundColor(context.getColor(R.color.transparent))
        } else {
            setImageDrawable(context.resources.getDrawable(R.drawable.ic_star_border))
            setBackgroundColor(context.resources.getColor(R.color.transparent))
        }
    }

    fun fill() {
        val drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.getDrawable(R.drawable.ic_star)
        } else {
            context.resources.getDrawable(R.drawable.ic_star)
        }
        setImageDrawable(drawable)
    }

    /**
     * This restores the same outline drawable that init sets.
     */
    fun clear() {
        setImageDrawable(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context.getDrawable(R.drawable.ic_star_border)
            } else {
                context.resources.getDrawable(R.drawable.ic_star_border)
            }
        )
    }

}
