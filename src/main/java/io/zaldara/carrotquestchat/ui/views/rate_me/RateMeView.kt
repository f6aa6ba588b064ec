/*
 * A non-cancelable five-star rating dialog driven by RateMePresenter. initView gathers the star
 * buttons in layout order, and tapping one sends its 1-based position to the presenter. The
 * presenter answers with updateStars to redraw, or with showGoodRate or showBadRate, which open
 * the matching follow-up dialog with the same context and observer. After that it detaches the
 * presenter and closes this dialog, or it calls dismissRateView to simply close.
 */
package io.zaldara.carrotquestchat.ui.views.rate_me

import android.content.Context
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AlertDialog

import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.mvp.presenters.rate_me.RateMePresenter
import io.zaldara.carrotquestchat.mvp.views.rate_me.IRateMeView
import io.reactivex.Observer

import java.util.ArrayList

class RateMeView(context: Context, private val canceledObserver: Observer<Boolean>?) :
    AlertDialog(context), IRateMeView {

    private var presenter: RateMePresenter? = null
    /**
     * The list order from star_1 to star_5 defines each star's number, because a star's index plus
     * one is what the presenter receives.
     */
    private val startArray: MutableList<Star> = ArrayList()

    private var isGoodDismiss = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter =
            RateMePresenter(this, context, canceledObserver)
        setCancelable(false)
        setContentView(R.layout.rate_me_layout)
        initView()
    }

    override fun dismissRateView() {
        dismiss()
    }

    override fun updateStars(numberStar: Int) {
        // Values outside 1..size leave the stars unchanged. For example, 3 gives selectIndex 2, so
        // stars 0–2 are filled and stars 3–4 are cleared.
        if (numberStar > 0 && numberStar <= startArray.size) {
            val selectIndex = numberStar - 1
            startArray.forEach {
                val starIndex = startArray.indexOf(it)
                if (starIndex in 0..selectIndex) {
                    it.fill()
                } else {
                    it.clear()
                }
            }
        }
    }

    override fun showGoodRate(rate: Int) {
        // The follow-up dialog is shown before this one closes, and it shares the canceledObserver
        // so the same observer is passed on.
        DoneGoodRate(context, rate, canceledObserver).show()
        destroyPresenter()
        dismiss()
    }

    override fun showBadRate(rate: Int) {
        DoneBadRate(context, rate, canceledObserver).show()
        destroyPresenter()
        dismiss()
    }

    private fun initView() {
        val cancelButton = findViewById<Button>(R.id.cancel_rate_me_button)
        cancelButton?.let {
            it.setOnClickListener { onCancelClick()
            }
        }
        // The layout must contain all five star buttons, otherwise the non-null assertion throws
        // during onCreate.
        startArray.add(findViewById(R.id.star_1_image_button)!!)
        startArray.add(findViewById(R.id.star_2_image_button)!!)
        startArray.add(findViewById(R.id.star_3_image_button)!!)
        startArray.add(findViewById(R.id.star_4_image_button)!!)
        startArray.add(findViewById(R.id.star_5_image_button)!!)
        startArray.forEach { star ->
            star.setOnClickListener {
                presenter?.let {
                    // The position is looked up at click time, so the first star reports 1 and the
                    // fifth reports 5.
                    it.onClickStar(startArray.indexOf(star) + 1)
                }
            }
        }
    }

    private fun onCancelClick() {
        presenter?.let {
            it.onClickCancel()
        }
    }

    private fun destroyPresenter() {
        presenter?.detachView()
        presenter = null
    }

}
