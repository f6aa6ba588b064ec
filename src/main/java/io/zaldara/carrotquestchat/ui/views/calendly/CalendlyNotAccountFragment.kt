/*
 * Shows the no-account screen inside CalendlyBottomSheetActivity, with two buttons that hand off
 * to the main presenter and a key-error notice shown or hidden by a flag kept in the arguments.
 * After layout, a global layout listener adds the measured child heights, converted to dp, to
 * fixed margins. It uses that total as the sheet's peek height, collapses the sheet and switches
 * the window to adjust-resize. The listener is registered in onResume and removed in onPause and
 * onDestroy, and it stops acting once it has produced a positive total.
 */
package io.zaldara.carrotquestchat.ui.views.calendly

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.core.utils.GraphicUtils
import io.zaldara.carrotquestchat.mvp.presenters.calendly.CalendlyMainPresenter
import io.zaldara.carrotquestchat.mvp.presenters.calendly.CalendlyNotAccountPresenter
import io.zaldara.carrotquestchat.mvp.views.calendly.ICalendlyNotAccountView
import io.zaldara.carrotquestchat.ui.activities.BaseBottomSheetActivity
import io.zaldara.carrotquestchat.ui.activities.CalendlyBottomSheetActivity

class CalendlyNotAccountFragment : Fragment(), ICalendlyNotAccountView {

    companion object {

        private var instance: CalendlyNotAccountFragment? = null
        /**
         * This key is used both to write the flag in getNewInstance and to read it in
         * showKeyError.
         */
        private const val SHOW_KEY_ERROR = "show_key_error"

        /**
         * Each call drops the reference to the previous fragment and keeps only the new one, with
         * both arguments set before it is returned. The flag goes in the fragment's arguments and
         * the main presenter is taken from the sheet on attach, so a fragment the system re-creates
         * has both.
         */
        fun getNewInstance(
            mainPresenter: CalendlyMainPresenter,
            showKeyError: Boolean
        ): CalendlyNotAccountFragment {
            if (instance != null) {
                instance = null
            }
            instance = CalendlyNotAccountFragment()
            instance?.mainPresenter = mainPresenter
            instance?.arguments = Bundle().apply { putBoolean(SHOW_KEY_ERROR, showKeyError) }
            return instance!!
        }

    }

    /**
     * This is a getter, so the flag is read on every use. requireArguments throws
     * IllegalStateException if the fragment has no arguments.
     */
    private val showKeyError get() = requireArguments().getBoolean(SHOW_KEY_ERROR)

    /**
     * Created with this fragment as its view when the fragment is constructed, and detached in
     * onDestroy.
     */
    private val presenter: CalendlyNotAccountPresenter = CalendlyNotAccountPresenter(this)

    private lateinit var mainPresenter: CalendlyMainPresenter

    /**
     * Latches to true after the first positive total, so later layout passes do nothing. Nothing
     * shown resets it, so a later resume does not resize the sheet again.
     */
    private var isCalculateHeight: Boolean = false

    // Sizes the bottom sheet's peek height to the laid-out content (in dp)
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener by lazy {
        ViewTreeObserver.OnGlobalLayoutListener {
            // All three views must be found before measuring. Until they are, the pass is skipped
            // and the next layout tries again.
            if (!isCalculateHeight && this.requireView().findViewById<ImageView?>(R.id.calendly_logo_iv) != null && this.requireView().findViewById<TextView?>(R.id.calendly_no_account_message_tv) != null && this.requireView().findViewById<LinearLayout?>(R.id.calendly_no_account_buttons_ll) != null) {
                // Fixed gaps of 8, 12, 15, 50 and 20 dp surround the measured heights, and the
                // total is turned back into pixels with dpToPx for the sheet. For example, a 48 dp
                // logo, a 40 dp message and 96 dp of buttons with no error give
                // 8+48+12+40+15+96+50+20 = 289 dp.
                val menuHeight =
                    8 + GraphicUtils.pxToDp(
                        activity,
                        this.requireView().findViewById<ImageView>(R.id.calendly_logo_iv).height
                    ) + 12 + GraphicUtils.pxToDp(
                        activity,
                        this.requireView().findViewById<TextView>(R.id.calendly_no_account_message_tv).height
                    ) + 15 + GraphicUtils.pxToDp(
                        activity,
                        this.requireView()
                            .findViewById<LinearLayout>(R.id.calendly_no_account_buttons_ll).height
                    ) + 50 + 20 + getErrorViewsHeightInDp()
                (activity as BaseBottomSheetActivity).peekHeight =
                    GraphicUtils.dpToPx(activity, menuHeight.toFloat())
                (activity as BaseBottomSheetActivity).setState(BottomSheetBehavior.STATE_COLLAPSED)
                (activity as CalendlyBottomSheetActivity).window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                )
                // The latch is set only on a positive total, so a pass that yields zero or less
                // runs again on the next layout.
                if (menuHeight > 0) {
                    isCalculateHeight = true
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be CalendlyBottomSheetActivity, or the cast throws ClassCastException. Its
        // presenter replaces the one passed to getNewInstance.
        mainPresenter = (context as CalendlyBottomSheetActivity).mainPresenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.calendly_not_account_view, null)

    override fun onResume() {
        super.onResume()

        // The text and the separator both follow the flag, matching getErrorViewsHeightInDp, which
        // counts their heights only when the flag is set.
        this.requireView().findViewById<TextView>(R.id.calendly_key_error_text_view).visibility =
            if (showKeyError) View.VISIBLE else View.GONE
        this.requireView().findViewById<View>(R.id.calendly_key_error_separator).visibility =
            if (!showKeyError) View.GONE else View.VISIBLE
        this.requireView().findViewById<Button>(R.id.append_account_calendly_btn)
            .setOnClickListener { mainPresenter.goToAppendCalendlyAccount() }
        this.requireView().findViewById<Button>(R.id.enter_event_link_calendly_btn)
            .setOnClickListener { mainPresenter.goToEnterEventLinkAccount() }

        // Added on every resume and removed again in onPause.
        this.requireView().findViewById<ConstraintLayout>(R.id.main_calendly_not_account_cl).viewTreeObserver.addOnGlobalLayoutListener(
            this.globalLayoutListener
        )
    }

    override fun onPause() {
        // The view may already be gone here, so each step of the chain accepts null.
        this.view?.findViewById<ConstraintLayout?>(R.id.main_calendly_not_account_cl)
            ?.viewTreeObserver?.removeOnGlobalLayoutListener(this.globalLayoutListener)
        super.onPause()
    }

    override fun onDestroy() {
        // Removes the listener once more before detaching the presenter. The view is looked up
        // again because it may be null by now.
        if (this.view?.findViewById<ConstraintLayout?>(R.id.main_calendly_not_account_cl) != null) {
            val layout =
                this.view?.findViewById<ConstraintLayout?>(R.id.main_calendly_not_account_cl)
            val layoutVto = layout?.viewTreeObserver
            layoutVto?.removeOnGlobalLayoutListener(this.globalLayoutListener)
        }
        this.presenter.detachView()
        super.onDestroy()
    }

    /**
     * Returns 0 when the error is hidden. Otherwise it returns the text and separator heights in
     * dp plus two 20 dp gaps; for example, 36 dp of text and a 1 dp separator give 36+20+1+20 = 77
     * dp.
     */
    private fun getErrorViewsHeightInDp(): Int = if (!this.showKeyError) {
        0
    } else {
        GraphicUtils.pxToDp(
            activity,
            this.requireView().findViewById<TextView>(R.id.calendly_key_error_text_view).height
        ) + 20 + GraphicUtils.pxToDp(
            activity,
            this.requireView().findViewById<View>(R.id.calendly_key_error_separator).height
        ) + 20
    }

}
