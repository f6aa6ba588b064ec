/*
 * A compound button that inflates a layout with a text label and a circular progress spinner,
 * styles them from XML attributes, and swaps the label for the spinner while work runs. Clicks
 * land on the inner container and are passed through this view to one stored listener, so callers
 * use the normal setOnClickListener. Enabling and disabling act on that inner container, since it
 * is the view that takes the clicks.
 */
package io.zaldara.carrotquestchat.core.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fr.castorflex.android.circularprogressbar.CircularProgressBar
import io.zaldara.carrotquestchat.R

class ButtonWithProgress @JvmOverloads constructor(private val contextView: Context, private val attrs: AttributeSet) : ConstraintLayout(contextView, attrs), View.OnClickListener {

    /**
     * Views are inflated first because initAttributes looks up the inflated text view and
     * container.
     */
    init {
        initViews()
        initAttributes()
    }

    private fun initViews() {
        View.inflate(context, R.layout.btn_with_progress, this)
        // This view is the container's listener, so every tap goes through onClick below.
        this.findViewById<ConstraintLayout>(R.id.button_with_progress_container).setOnClickListener(this)
    }

    private fun initAttributes() {
        val typedArray = contextView.obtainStyledAttributes(attrs, R.styleable.ButtonWithProgress)
        typedArray ?: return

        typedArray.getString(R.styleable.ButtonWithProgress_bwpText)?.let {
            this.findViewById<TextView>(R.id.text_view).text = it
        }

        // Falls back to white text when the attribute is absent.
        typedArray.getColor(R.styleable.ButtonWithProgress_bwpTextColor, contextView.resources.getColor(R.color.white)).let {
            this.findViewById<TextView>(R.id.text_view).setTextColor(it)
        }

        typedArray.getDrawable(R.styleable.ButtonWithProgress_bwpBackground)?.let {
            this.findViewById<ConstraintLayout>(R.id.button_with_progress_container).background = it
        }

        // Defaults to enabled when the attribute is absent.
        typedArray.getBoolean(R.styleable.ButtonWithProgress_bwpEnabled, true).let {
            this.findViewById<ConstraintLayout>(R.id.button_with_progress_container).isEnabled = it
        }

        // Returns the TypedArray for reuse; nothing may be read from it after this.
        typedArray.recycle()
    }

    /**
     * INVISIBLE rather than GONE keeps the label's space reserved, so the button keeps its size
     * while the spinner shows.
     */
    fun showProgress() {
        this.findViewById<TextView>(R.id.text_view).visibility = View.INVISIBLE
        this.findViewById<CircularProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
    }

    fun hideProgress() {
        this.findViewById<TextView>(R.id.text_view).visibility = View.VISIBLE
        this.findViewById<CircularProgressBar>(R.id.progress_bar).visibility = View.INVISIBLE
    }

    /**
     * Disables the inner container, which stops its clicks from reaching the stored listener.
     */
    fun setEnabld(enbld: Boolean) {
        this.findViewById<ConstraintLayout>(R.id.button_with_progress_container).isEnabled = enbld
    }

    private var clickListener: OnClickListener? = null

    /**
     * v is the inner container, not this view.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
    }

    /**
     * Stores the listener instead of attaching it to this view, so it fires only for taps on the
     * inner container.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        this.clickListener = l
    }

}
