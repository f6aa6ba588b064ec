/*
 * A ViewPager whose touch handlers always return false, so it neither intercepts nor consumes
 * touches and users cannot swipe between its pages.
 */
package io.zaldara.carrotquestchat.ui.views.kb.main

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class KbViewPager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = false
    override fun onTouchEvent(event: MotionEvent): Boolean = false
}
