/*
 * Bottom sheet that offers preset delays for a dialog. Each option sends the dialog id from the
 * intent and a DelayVariants constant to presenter.onSelectDelayTime. The presenter answers
 * through close, showError or openCustomTimeView. The custom option starts DelayCustomTimeActivity
 * with the same id, then closes this sheet after a short Rx timer. That timer is held in a
 * CompositeDisposable that is disposed in onDestroy.
 */
package io.zaldara.carrotquestchat.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import butterknife.ButterKnife
import com.google.android.material.snackbar.Snackbar
import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.mvp.presenters.DelayPresenter
import io.zaldara.carrotquestchat.mvp.presenters.DelayPresenter.DelayVariants.D_12_HOURS
import io.zaldara.carrotquestchat.mvp.presenters.DelayPresenter.DelayVariants.D_1_DAY
import io.zaldara.carrotquestchat.mvp.presenters.DelayPresenter.DelayVariants.D_1_HOUR
import io.zaldara.carrotquestchat.mvp.presenters.DelayPresenter.DelayVariants.D_30_MINUTES
import io.zaldara.carrotquestchat.mvp.presenters.DelayPresenter.DelayVariants.D_3_HOURS
import io.zaldara.carrotquestchat.mvp.presenters.DelayPresenter.DelayVariants.D_CUSTOM_TIME
import io.zaldara.carrotquestchat.mvp.views.DelayView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class DelayActivity : BaseBottomSheetDialog(), DelayView {

  private var viewStubContent: ViewStub?= null
  private var contentV: View? = null

  private val presenter = DelayPresenter(this)
  /**
   * Holds the delayed close from openCustomTimeView so it can be cancelled on destroy.
   */
  private val compositeDisposable = CompositeDisposable()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The content layout is inflated before ButterKnife.bind and baseInit, so its views already
    // exist in the hierarchy when they run.
    viewStubContent = findViewById<View>(R.id.vs_for_content_bottom_sheet) as ViewStub
    viewStubContent?.setLayoutResource(R.layout.view_delay_conversation)
    contentV = viewStubContent?.inflate()
    ButterKnife.bind(this)

    baseInit()
    initTitle()
    initButtons()
  }

  private fun initTitle() {
    findViewById<TextView>(R.id.title_tv)?.apply {
      text = context.getString(R.string.title_delay_conversation)
    }
  }

  private fun initButtons() {
    // A missing extra falls back to the empty string. The value is captured once here and shared
    // by all six click listeners.
    val dialogId: String? = if(intent.hasExtra(DIALOG_ID_ARG)){
      intent.getStringExtra(DIALOG_ID_ARG)
    } else {
      ""
    }

    // contentV was set in onCreate before initButtons runs, which is the order this non-null
    // assertion relies on.
    contentV!!.findViewById<TextView>(R.id.itc_30_min).setOnClickListener {
      presenter.onSelectDelayTime(dialogId!!, D_30_MINUTES)
    }

    contentV!!.findViewById<TextView>(R.id.itc_1_h).setOnClickListener {
      presenter.onSelectDelayTime(dialogId!!, D_1_HOUR)
    }

    contentV!!.findViewById<TextView>(R.id.itc_3_h).setOnClickListener {
      presenter.onSelectDelayTime(dialogId!!, D_3_HOURS)
    }

    contentV!!.findViewById<TextView>(R.id.itc_12_h).setOnClickListener {
      presenter.onSelectDelayTime(dialogId!!, D_12_HOURS)
    }

    contentV!!.findViewById<TextView>(R.id.itc_1_d).setOnClickListener {
      presenter.onSelectDelayTime(dialogId!!, D_1_DAY)
    }

    contentV!!.findViewById<TextView>(R.id.itc_custom_time).setOnClickListener {
      presenter.onSelectDelayTime(dialogId!!, D_CUSTOM_TIME)
    }
  }

  override fun openCustomTimeView() {
    // Read again with the same fallback so the custom-time sheet gets the same id as the preset
    // options.
    val dialogId: String? = if(intent.hasExtra(DIALOG_ID_ARG)){
      intent.getStringExtra(DIALOG_ID_ARG)
    } else {
      ""
    }

    val customTimeIntent = Intent(this, DelayCustomTimeActivity::class.java)
    // CLEAR_TOP brings an existing DelayCustomTimeActivity in the task to the front instead of
    // stacking another one on top of it.
    customTimeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    customTimeIntent.putExtra(DIALOG_ID_ARG, dialogId)

    startActivity(customTimeIntent)

    // Finishing is deferred by 50 ms on the io scheduler and then delivered on the main thread.
    // This way the start request is issued before this sheet finishes.
    compositeDisposable.add(Observable.just(true)
      .subscribeOn(Schedulers.io())
      .delay(50, TimeUnit.MILLISECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .take(1)
      .subscribe {
        close()
      }
    )
  }

  override fun close() {
    finish();
  }

  override fun showError() {
    contentV?.let {
      val snackbar = Snackbar.make(it,
        context.getString(R.string.error_something_went_wrong), Snackbar.LENGTH_LONG
      )
      snackbar.view.setBackgroundColor(resources.getColor(R.color.notify_red))
      snackbar.show()
    }
  }

  override fun onDestroy() {
    // Disposing cancels a pending delayed close, so close is not called after the activity is
    // destroyed.
    compositeDisposable.dispose()
    super.onDestroy()
  }
}
