/*
 * Bottom sheet for delaying a dialog until a chosen date and time. Each change in the picker goes
 * to presenter.onSelectDelayTime, and the button sends the dialog id from the intent to
 * presenter.onDelay. The presenter sets the button text, the picker bounds and the default date
 * through the view methods, and it reports the result through close or showError. The presenter is
 * started after the views are found and stopped before super.onDestroy.
 */
package io.zaldara.carrotquestchat.ui.activities

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView
import butterknife.ButterKnife
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.google.android.material.snackbar.Snackbar
import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.mvp.presenters.DelayCustomTimePresenter
import io.zaldara.carrotquestchat.mvp.views.DelayCustomTimeView
import java.util.Date

class DelayCustomTimeActivity : BaseBottomSheetDialog(), DelayCustomTimeView {

  private var viewStubContent: ViewStub?= null
  private var contentV: View? = null

  private var delayBtn: Button? = null
  private var titleTv: TextView? = null
  private var dateTimePicker: SingleDateAndTimePicker? = null

  private val presenter = DelayCustomTimePresenter(this)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    viewStubContent = findViewById<View>(R.id.vs_for_content_bottom_sheet) as ViewStub
    viewStubContent?.setLayoutResource(R.layout.view_delay_custom_time)
    contentV = viewStubContent?.inflate()

    ButterKnife.bind(this)

    baseInit()
    initViews()

    // Called after initViews, so delayBtn and dateTimePicker are already assigned. The update
    // methods use safe calls and would silently drop values sent before that point.
    presenter.onCreate(context)
  }

  override fun onDestroy() {
    presenter.onDestroy()
    super.onDestroy()
  }

  private fun initViews() {
    // A missing extra falls back to the empty string. The value is captured here for the click
    // listener.
    val dialogId: String? = if(intent.hasExtra(DIALOG_ID_ARG)){
      intent.getStringExtra(DIALOG_ID_ARG)
    } else {
      ""
    }

    delayBtn = findViewById(R.id.delay_with_custom_time_btn)
    dateTimePicker = findViewById(R.id.date_time_custom_picker)
    titleTv = findViewById(R.id.title_tv)

    titleTv?.text = context.getString(R.string.title_delay_conversation)

    // Fires on every picker change. The displayed argument is ignored and only the date is
    // forwarded.
    dateTimePicker?.addOnDateChangedListener { displayed, date ->
      presenter.onSelectDelayTime(date, context)
    }

    delayBtn?.setOnClickListener {
      // Only the dialog id is passed here; the chosen time comes from what the picker has already
      // sent to the presenter.
      presenter.onDelay(dialogId!!)
    }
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

  override fun updateTextButton(text: String) {
    delayBtn?.text = text
  }

  override fun updateMinDate(minDate: Date) {
    // Limits the earliest date the picker allows. updateMaxDate sets the matching upper limit.
    dateTimePicker?.setMinDate(minDate)
  }

  override fun updateMaxDate(maxDate: Date) {
    dateTimePicker?.setMaxDate(maxDate)
  }

  override fun selectDate(defaultDate: Date) {
    // Sets the date the picker starts on when it is first shown.
    dateTimePicker?.setDefaultDate(defaultDate)
  }

}
