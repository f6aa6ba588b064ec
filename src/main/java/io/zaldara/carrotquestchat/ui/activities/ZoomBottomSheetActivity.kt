/*
 * Hosts the Zoom flow inside a bottom sheet. onCreate inflates the Zoom layout into the base
 * sheet, reads the app, admin and conversation ids from the launching intent, passes the app id to
 * ZoomMainPresenter and starts it. The presenter then picks a screen by calling the IZoomMainView
 * methods. Each of these swaps a fragment into zoom_main_fl, hides the progress and search views
 * and keeps the sheet collapsed when it is dragged. Authorization is handed to whatever app opens
 * the given URL. Slide offsets and drag events are pushed into two BehaviorSubjects owned by the
 * activity.
 */
package io.zaldara.carrotquestchat.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import butterknife.ButterKnife
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.core.utils.GraphicUtils
import io.zaldara.carrotquestchat.mvp.presenters.zoom.ZoomMainPresenter
import io.zaldara.carrotquestchat.mvp.views.zoom.IZoomMainView
import io.zaldara.carrotquestchat.ui.views.zoom.ZoomMeetingStartingView
import io.zaldara.carrotquestchat.ui.views.zoom.ZoomNotAccountFragment
import io.reactivex.subjects.BehaviorSubject

class ZoomBottomSheetActivity : BaseBottomSheetActivity(), IZoomMainView {
    companion object {
        /**
         * Intent extra keys; onCreate turns a missing extra into an empty string.
         */
        const val APP_ID = "app_id"
        const val ADMIN_ID = "admin_id"
        const val CONVERSATION_ID = "conversation_id"
    }

    private var viewStubContent: ViewStub? = null
    private var contentV: View? = null

    /**
     * Holds -1 until a drag is seen; after that it only receives
     * BottomSheetBehavior.STATE_DRAGGING, the one state that disableChangeState emits.
     */
    private val stateObservable: BehaviorSubject<Int> =
        BehaviorSubject.createDefault(-1)
    /**
     * Latest slide offset reported by the bottom sheet callback, or 0 before any slide.
     */
    private val scaleBottomSheetObservable: BehaviorSubject<Float> =
        BehaviorSubject.createDefault(0f)

    private lateinit var appId: String
    private lateinit var adminId: String
    private lateinit var conversationId: String

    /** The Zoom fragments take it on attach, so one that the system re-creates reaches it too. */
    val mainPresenter = ZoomMainPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The stub must be inflated before ButterKnife.bind, or the views from
        // zoom_bottom_sheet_layout are not yet in the hierarchy to be bound.
        viewStubContent = findViewById<View>(R.id.vs_for_content_bottom_sheet) as ViewStub
        viewStubContent?.layoutResource = R.layout.zoom_bottom_sheet_layout
        contentV = viewStubContent?.inflate()

        ButterKnife.bind(this)

        baseInit()
        bottomSheetBehavior.peekHeight = GraphicUtils.dpToPx(context, 314f)

        appId = intent.getStringExtra(APP_ID) ?: ""
        adminId = intent.getStringExtra(ADMIN_ID) ?: ""
        conversationId = intent.getStringExtra(CONVERSATION_ID) ?: ""

        // Set before mainPresenter.onCreate() so the presenter already holds the app id when it
        // starts.
        mainPresenter.appId = appId

        mainPresenter.onCreate()
        hideElements()
    }

    override fun showNotAccountView() {
        // replace drops whatever fragment sat in zoom_main_fl, so only one Zoom screen shows at a
        // time; this variant passes false where showNotAccountViewWithoutKey passes true.
        val zoomNotAccountFragment =
            ZoomNotAccountFragment.getNewInstance(mainPresenter, false, appId)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.zoom_main_fl, zoomNotAccountFragment)
            .commit()

        disableChangeState()
        progress.visibility = View.GONE
        searchButton.visibility = View.GONE
        rlSearchContainer.visibility = View.GONE
    }

    override fun showNotAccountViewWithoutKey() {
        val zoomNotAccountFragment =
            ZoomNotAccountFragment.getNewInstance(mainPresenter, true, appId)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.zoom_main_fl, zoomNotAccountFragment)
            .commit()

        disableChangeState()
        progress.visibility = View.GONE
        searchButton.visibility = View.GONE
        rlSearchContainer.visibility = View.GONE
    }

    override fun showMeetingStartingView() {
        val zoomMeetingStartingView =
            ZoomMeetingStartingView.getNewInstance(mainPresenter, conversationId, adminId)

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.zoom_main_fl, zoomMeetingStartingView)
            .commit()

        disableChangeState()
        progress.visibility = View.GONE
        searchButton.visibility = View.GONE
        rlSearchContainer.visibility = View.GONE
    }

    override fun showAuthorization(url: String) {
        // The URL is opened by an outside app through ACTION_VIEW; this activity stays on the back
        // stack.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun hideElements() {
        // The later assignments win, so the search container, search button, back button and
        // progress all end up hidden.
        rlSearchContainer.visibility = View.VISIBLE
        backButton.visibility = View.GONE
        searchButton.visibility = View.VISIBLE
        progress.visibility = View.GONE
        searchButton.visibility = View.GONE
        rlSearchContainer.visibility = View.GONE
    }

    /**
     * Keeps the bottom sheet collapsed when the user starts dragging it
     */
    private fun disableChangeState() {
        // A new callback replaces the one set by an earlier show call, so switching screens
        // several times still leaves a single listener.
        bottomSheetBehavior.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Every slide offset is forwarded, including those from the drag that is about to
                // be snapped back.
                scaleBottomSheetObservable.onNext(slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Other states pass through untouched; only a drag is reverted and reported.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    stateObservable.onNext(newState)
                }
            }
        }
        )
    }
}
