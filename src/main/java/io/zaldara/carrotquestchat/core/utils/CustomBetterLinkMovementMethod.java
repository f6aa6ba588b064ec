/*
 * Link movement method that passes taps on links to the library as usual but treats a finger lift
 * outside any link as a long click on the whole TextView. linkify attaches one shared instance to
 * each given TextView and optionally runs Linkify on it. setOnMilkLongListener must be called
 * before such a lift happens, because the delayed callback invokes that listener directly.
 */
package io.zaldara.carrotquestchat.core.utils;

import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

public class CustomBetterLinkMovementMethod extends BetterLinkMovementMethod {

    /**
     * Mask value that tells addLinks to only install the movement method and skip Linkify.
     */
    private static final int LINKIFY_NONE = -2;

    private View.OnLongClickListener onMilkLinkLongClickListener = null;

    /**
     * Returns this so the call can be chained straight after linkify.
     */
    public CustomBetterLinkMovementMethod setOnMilkLongListener(View.OnLongClickListener onMilkLinkLongClickListener) {
        this.onMilkLinkLongClickListener = onMilkLinkLongClickListener;
        return this;
    }

    public static CustomBetterLinkMovementMethod linkify(int linkifyMask, TextView... tvs) {

        final CustomBetterLinkMovementMethod movementMethod = new CustomBetterLinkMovementMethod();
        for (TextView tv : tvs) {
            addLinks(linkifyMask, movementMethod, tv);
        }

        return movementMethod;
    }

    private static void addLinks(int linkifyMask, BetterLinkMovementMethod movementMethod, TextView tv) {
        tv.setMovementMethod(movementMethod);
        if (linkifyMask != LINKIFY_NONE) {
            Linkify.addLinks(tv, linkifyMask);
        }
    }

    @Override
    public boolean onTouchEvent(final TextView textView, Spannable text, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ClickableSpan touchedSpan = findClickableSpanUnderTouch(textView, text, event);
            if (touchedSpan != null) {
                return super.onTouchEvent(textView, text, event);
            } else {
                // The listener runs one system long-press timeout after the lift, not after the
                // press, and returning true consumes the event so no other handler sees it.
                textView.postDelayed(
                        () -> onMilkLinkLongClickListener.onLongClick(textView),
                        ViewConfiguration.getLongPressTimeout()
                );
                return true;
            }
        } else {
            return super.onTouchEvent(textView, text, event);
        }
    }
}
