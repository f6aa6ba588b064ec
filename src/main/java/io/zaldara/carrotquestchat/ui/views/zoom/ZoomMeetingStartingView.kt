/*
 * A bottom-sheet page where the user types a name and sends it together with the conversation and
 * admin ids. Text changes and send taps go to ZoomMeetingStartingPresenter, which calls back
 * through the view interface to toggle and spin the send button, report errors or close.
 * Integration errors are passed on to the activity's main presenter. On each resume a global
 * layout listener measures the form and sets the sheet's peek height, and the name field gets
 * focus after a delay. onPause undoes the keyboard timer and the layout listener.
 */
package io.zaldara.carrotquestchat.ui.views.zoom

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar

import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.core.custom_views.ButtonWithProgress
import io.zaldara.carrotquestchat.core.utils.GraphicUtils
import io.zaldara.carrotquestchat.mvp.presenters.zoom.ZoomMainPresenter
import io.zaldara.carrotquestchat.mvp.presenters.zoom.ZoomMeetingStartingPresenter
import io.zaldara.carrotquestchat.mvp.views.zoom.IZoomMeetingStartingView
import io.zaldara.carrotquestchat.ui.activities.ZoomBottomSheetActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class ZoomMeetingStartingView : Fragment(), IZoomMeetingStartingView {

    companion object {
        /**
         * At most one instance is kept here. Asking for a new one replaces the previous one, and
         * an instance is cleared here once it is destroyed. The ids go in the fragment's arguments
         * and the main presenter is taken from the sheet on attach, so a fragment the system
         * re-creates has them all.
         */
        private var instance: ZoomMeetingStartingView? = null
        private const val CONVERSATION_ID = "conversation_id"
        private const val ADMIN_ID = "admin_id"

        fun getNewInstance(mainPresenter: ZoomMainPresenter,
                           conversationId: String,
                           adminId: String): ZoomMeetingStartingView {
            if (instance != null) {
                instance = null
            }

            instance = ZoomMeetingStartingView()
            // onAttach replaces this value with the hosting activity's presenter.
            instance?.mainPresenter = mainPresenter
            instance?.arguments = Bundle().apply {
                putString(ADMIN_ID, adminId)
                putString(CONVERSATION_ID, conversationId)
            }

            // The instance was assigned just above, so the assertion cannot fail here.
            return instance!!
        }
    }

    /**
     * Becomes true once a positive peek height has been applied and is never reset. After that,
     * later layout passes do nothing.
     */
    private var isCalculateHeight = false
    private lateinit var mainPresenter: ZoomMainPresenter
    private val presenter = ZoomMeetingStartingPresenter(this)
    /**
     * Read from the arguments on each access. The assertion throws if the fragment was created
     * without getNewInstance.
     */
    private val conversationId get() = requireArguments().getString(CONVERSATION_ID)!!
    private val adminId get() = requireArguments().getString(ADMIN_ID)!!
    /**
     * Holds the delayed keyboard task so onPause can cancel it before it touches a paused view.
     */
    private var keyboardDisposable: Disposable? = null
    /**
     * Kept so that a repeated resume removes the old watcher first, instead of stacking watchers
     * that would each call onNameChange.
     */
    private var nameWatcher: TextWatcher? = null

    // Sets the bottom sheet peek height once the content has been laid out
    private val viewTreeObserver = ViewTreeObserver.OnGlobalLayoutListener {
        // Skips the pass until all four measured views can be found in the layout.
        if (!isCalculateHeight
                && requireView().findViewById<LinearLayout>(R.id.zoom_meeting_starting_top_bar_ll) != null
                && requireView().findViewById<TextView>(R.id.zoom_meeting_starting_message_tv) != null
                && requireView().findViewById<EditText>(R.id.zoom_meeting_starting_name_et) != null
                && requireView().findViewById<ButtonWithProgress>(R.id.zoom_meeting_starting_send_btn) != null) {
            // Sum of the four view heights plus 10+16+16+20+96 = 158 dp of spacing. For example,
            // heights of 56, 40, 48 and 48 px give 192 px plus 158 dp converted by dpToPx.
            val peekHeight = requireView().findViewById<LinearLayout>(R.id.zoom_meeting_starting_top_bar_ll).height +
                    GraphicUtils.dpToPx(activity!!, 10f) +
                    requireView().findViewById<TextView>(R.id.zoom_meeting_starting_message_tv).height +
                    GraphicUtils.dpToPx(activity!!, 16f) +
                    requireView().findViewById<EditText>(R.id.zoom_meeting_starting_name_et).height +
                    GraphicUtils.dpToPx(activity!!, 16f) +
                    requireView().findViewById<ButtonWithProgress>(R.id.zoom_meeting_starting_send_btn).height +
                    GraphicUtils.dpToPx(activity!!, 20f) +
                    GraphicUtils.dpToPx(activity!!, 96f)

            (activity!! as ZoomBottomSheetActivity).setPeekHeight(peekHeight)
            (activity!! as ZoomBottomSheetActivity).setState(BottomSheetBehavior.STATE_COLLAPSED)

            // This must come after setPeekHeight, because updateButtonPosition reads the peek
            // height back from the activity.
            updateButtonPosition()

            // A zero or negative result leaves the flag false, so the next layout pass computes
            // again.
            if (peekHeight > 0) { isCalculateHeight = true }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the fragment is hosted by any activity other than
        // ZoomBottomSheetActivity.
        mainPresenter = (context as ZoomBottomSheetActivity).mainPresenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.zoom_meeting_starting_view, null)
    }

    override fun onResume() {
        super.onResume()
        // Registered on resume and removed in onPause. The peek height depends on laid-out
        // sizes, which are not known yet at this point.
        requireView().findViewById<ConstraintLayout>(R.id.zoom_start_meeting_root_view).viewTreeObserver.addOnGlobalLayoutListener(viewTreeObserver)
        // Listeners are attached before the presenter's onResume, so any button state it sets on
        // resume is already wired to input.
        setNameMeetingListener()
        setButtonListener()
        showKeyboard()
        presenter.onResume()
    }

    override fun onPause() {
        keyboardDisposable?.dispose()
        // Nullable calls mean nothing throws here if the view is already gone.
        view?.findViewById<ConstraintLayout>(R.id.zoom_start_meeting_root_view)?.viewTreeObserver?.removeOnGlobalLayoutListener(viewTreeObserver)
        super.onPause()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        // The reference is cleared only if it still points here, so a newer instance from
        // getNewInstance stays in place.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    override fun enableSendButton() {
        requireView().findViewById<ButtonWithProgress>(R.id.zoom_meeting_starting_send_btn).setEnabld(true)
    }

    override fun disableSendButton() {
        requireView().findViewById<ButtonWithProgress>(R.id.zoom_meeting_starting_send_btn).setEnabld(false)
    }

    override fun showIntegrationError() {
        // Hides the keyboard before the main presenter shows the error, so the error is not
        // covered by the keyboard.
        val imm: InputMethodManager = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.zoom_meeting_starting_name_et).windowToken, 0)
        mainPresenter.showIntegrationError()
    }

    override fun showSomethingError() {
        Snackbar.make(requireView().findViewById<ConstraintLayout>(R.id.zoom_start_meeting_root_view),
                getString(R.string.error_something_went_wrong),
                Snackbar.LENGTH_LONG)
                .show()
    }

    override fun hideButtonProgress() {
        requireView().findViewById<ButtonWithProgress>(R.id.zoom_meeting_starting_send_btn).hideProgress()
    }

    override fun showButtonProgress() {
        requireView().findViewById<ButtonWithProgress>(R.id.zoom_meeting_starting_send_btn).showProgress()
    }

    override fun close() {
        val imm: InputMethodManager = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.zoom_meeting_starting_name_et).windowToken, 0)
        // Finishing the activity closes the whole sheet, not just this page.
        activity?.finish()
    }

    private fun setButtonListener() {
        requireView().findViewById<ImageButton>(R.id.zoom_meeting_starting_close_btn)
                .setOnClickListener {
                    // The close button finishes the activity directly, without going through the
                    // presenter.
                    activity?.finish()
                }

        requireView().findViewById<ButtonWithProgress>(R.id.zoom_meeting_starting_send_btn)
                .setOnClickListener {
                    // The name is read from the field at tap time, so edits made during a pending
                    // send are not included.
                    presenter.onSend(conversationId, adminId, requireView().findViewById<EditText>(R.id.zoom_meeting_starting_name_et).text.toString())
                }
    }

    // Focuses the name field and opens the keyboard after a short delay
    private fun showKeyboard() {
        // Waits 400 ms off the main thread, then runs once on the main thread. take(1) ends the
        // stream after the single item.
        keyboardDisposable = Observable.just(true)
                .delay(400, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    requireView().findViewById<EditText>(R.id.zoom_meeting_starting_name_et).requestFocus()
                    val imm: InputMethodManager = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // A forced toggle opens the keyboard even though focus was set from code
                    // rather than a tap.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                    // Places the cursor after any existing text.
                    requireView().findViewById<EditText>(R.id.zoom_meeting_starting_name_et).setSelection(requireView().findViewById<EditText>(R.id.zoom_meeting_starting_name_et).text.length)
                }
                .take(1)
                .subscribe()
    }

    private fun setNameMeetingListener() {
        val nameEt = requireView().findViewById<EditText>(R.id.zoom_meeting_starting_name_et)
        nameWatcher?.let { nameEt.removeTextChangedListener(it) }
        nameWatcher = object: TextWatcher {
            override fun afterTextChanged(s: Editable?) { }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The presenter receives the full current text on every change, including
                // deletions that leave it empty.
                presenter.onNameChange(s.toString())
            }
        }
        nameEt.addTextChangedListener(nameWatcher)
    }

    private fun updateButtonPosition() {
        val top: Int = (activity!! as ZoomBottomSheetActivity).getPeekHeight()
        val params = requireView().findViewById<ButtonWithProgress>(R.id.zoom_meeting_starting_send_btn).layoutParams as ConstraintLayout.LayoutParams
        // Puts the send button 68 dp above the peek edge. For example, a 600 px peek with 68 dp
        // converting to 136 px gives a 464 px top margin.
        params.topMargin = top - GraphicUtils.dpToPx(activity!!, 68F)
        requireView().findViewById<ButtonWithProgress>(R.id.zoom_meeting_starting_send_btn).layoutParams = params
    }

}
