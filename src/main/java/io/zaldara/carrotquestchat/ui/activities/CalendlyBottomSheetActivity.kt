/*
 * Runs a Calendly setup flow inside a bottom sheet, swapping fragments in one container whenever
 * the presenter calls one of the view methods. onCreate inflates the content layout into a stub,
 * binds views, reads the ids from the intent and then starts the presenter. Each show method
 * replaces the fragment in calendly_main_fl and installs one of two sheet callbacks: one snaps the
 * sheet back to collapsed when the user drags it, the other lets it move freely. Both callbacks
 * push slide offsets into shared BehaviorSubjects, which the events fragment receives. Delayed
 * steps are held in a CompositeDisposable that onDestroy clears.
 */
package io.zaldara.carrotquestchat.ui.activities

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.zaldara.carrotquestchat.R
import io.zaldara.carrotquestchat.core.utils.GraphicUtils
import io.zaldara.carrotquestchat.mvp.presenters.calendly.CalendlyMainPresenter
import io.zaldara.carrotquestchat.mvp.views.calendly.ICalendlyMainView
import io.zaldara.carrotquestchat.ui.views.calendly.CalendlyEnterEventLinkFragment
import io.zaldara.carrotquestchat.ui.views.calendly.CalendlyEnterKeyFragment
import io.zaldara.carrotquestchat.ui.views.calendly.CalendlyEventsFragment
import io.zaldara.carrotquestchat.ui.views.calendly.CalendlyFindKeyFragment
import io.zaldara.carrotquestchat.ui.views.calendly.CalendlyNotAccountFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class CalendlyBottomSheetActivity : BaseBottomSheetActivity(), ICalendlyMainView {

    private var viewStubContent: ViewStub? = null
    private var contentV: View? = null

    /** The Calendly fragments take it on attach, so one that the system re-creates reaches it too. */
    val mainPresenter = CalendlyMainPresenter(this)

    /**
     * Holds the delayed one-shot subscriptions, so onDestroy can cancel any that are still
     * pending.
     */
    private val disposables = CompositeDisposable()

    /**
     * These four are set only in onCreate. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appId: String
    private lateinit var adminId: String
    private lateinit var conversationId: String
    private lateinit var userId: String

    /**
     * A BehaviorSubject replays its latest value, so an events fragment that subscribes late still
     * gets the current sheet state. The starting -1 matches none of the BottomSheetBehavior state
     * constants, so it means no state has been reported yet.
     */
    private val stateObservable = BehaviorSubject.createDefault(-1)
    /**
     * Latest slide offset of the sheet, starting at 0f before any slide.
     */
    private val scaleBottomSheetObservable = BehaviorSubject.createDefault(0f)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the base layout's view with this id is not a ViewStub.
        viewStubContent = this@CalendlyBottomSheetActivity.findViewById<View>(R.id.vs_for_content_bottom_sheet) as ViewStub
        // The layout resource has to be set before inflate(). A stub can be inflated only once,
        // because inflating removes it from the hierarchy.
        viewStubContent?.layoutResource = R.layout.calendly_bottom_sheet_layout
        contentV = viewStubContent?.inflate()
        // Binding has to come after inflation, so that views from the Calendly layout exist when
        // ButterKnife looks them up.
        ButterKnife.bind(this@CalendlyBottomSheetActivity)

        baseInit()

        // 314 dp is converted to pixels for the current screen; at a density of 2 the peek height
        // is 628 px.
        bottomSheetBehavior.peekHeight = GraphicUtils.dpToPx(context, 314F)

        // A missing extra becomes an empty string, so each lateinit field is assigned even when
        // the caller leaves out a key.
        appId = intent.getStringExtra(APP_ID) ?: ""
        adminId = intent.getStringExtra(ADMIN_ID) ?: ""
        conversationId = intent.getStringExtra(CONVERSATION_ID) ?: ""
        userId = intent.getStringExtra(USER_ID) ?: ""

        // Must stay after the intent reads, because the show methods the presenter triggers pass
        // appId, adminId, conversationId and userId on to the fragments.
        mainPresenter.onCreate()
        hideElements()
    }

    override fun onDestroy() {
        // Disposes the pending delays, so their callbacks can no longer touch the fragment manager
        // or the sheet after destroy.
        disposables.clear()
        super.onDestroy()
    }

    override fun showNotAccountView() {
        // The false flag selects the plain variant; showNotAccountWithKeyErrorView passes true.
        // Both replace the fragment without animation and lock the sheet to collapsed.
        val fragment = CalendlyNotAccountFragment.getNewInstance(mainPresenter, false)
        supportFragmentManager.beginTransaction()
                .replace(R.id.calendly_main_fl, fragment)
                .commit()
        disableChangeState()

        progress.visibility = View.GONE

        searchButton.visibility = View.GONE
        rlSearchContainer.visibility = View.GONE
    }

    override fun showNotAccountWithKeyErrorView() {
        val fragment = CalendlyNotAccountFragment.getNewInstance(mainPresenter, true)
        supportFragmentManager.beginTransaction()
                .replace(R.id.calendly_main_fl, fragment)
                .commit()
        disableChangeState()

        progress.visibility = View.GONE

        searchButton.visibility = View.GONE
        rlSearchContainer.visibility = View.GONE
    }

    /**
     * Slides the key entry in from the right, locks dragging, and forces the sheet back to
     * collapsed.
     */
    override fun showEnterKeyView() {
        val fragment = CalendlyEnterKeyFragment.getNewInstance(mainPresenter, appId)

        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.calendly_main_fl, fragment).commit()
        disableChangeState()

        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun showEnterKeyViewVertical() {
        // The sheet collapses first and the fragment swap waits 200 ms. The swap uses the mirrored
        // animations, so the screen enters from the left.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        disposables.add(Observable.just(true)
                .delay(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe({
                    val fragment = CalendlyEnterKeyFragment.getNewInstance(mainPresenter, appId)

                    supportFragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left)
                            .replace(R.id.calendly_main_fl, fragment).commitAllowingStateLoss()
                    disableChangeState()
                }, {
                    // do nothing
                }))
    }

    override fun showFindKeyView() {
        val fragment = CalendlyFindKeyFragment.getNewInstance(mainPresenter)

        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.calendly_main_fl, fragment).commit()
        // Free movement is enabled so the expansion below is not snapped back. The sheet expands
        // 500 ms after the commit.
        enableChangeState()

        disposables.add(Observable.just(true)
            .delay(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .take(1)
            .subscribe({
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }, {
                // do nothing
            }))
    }

    override fun showEnterEventLinkView() {
        val fragment = CalendlyEnterEventLinkFragment.getNewInstance(mainPresenter, adminId, conversationId, appId)
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.calendly_main_fl, fragment).commit()
        disableChangeState()

    }

    override fun showEnterEventLinkFromEventsListView() {
        val fragment = CalendlyEnterEventLinkFragment.getNewInstance(mainPresenter, adminId, conversationId, appId)
        // Set before the commit so the fragment knows it was opened from the events list.
        fragment.isFromEventsList = true
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.calendly_main_fl, fragment).commit()
        disableChangeState()
    }

    override fun showEventsView() {
        // The events fragment gets both subjects and the peek height, so it can react to sheet
        // state and slide offsets. Because they are BehaviorSubjects, it receives the latest
        // values as soon as it subscribes.
        val fragment = CalendlyEventsFragment.getNewInstance(mainPresenter, appId, userId, conversationId)
        fragment.setStateObservable(stateObservable)
        fragment.setScaleBottomSheetObservable(scaleBottomSheetObservable)
        fragment.setPeekHeight(bottomSheetBehavior.peekHeight)

        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.calendly_main_fl, fragment).commit()

        enableChangeState()
        hideElements()
    }

    /**
     * Same as showEventsView, but with mirrored animations, so the list enters from the left.
     */
    override fun showEventsFromRightView() {
        val fragment = CalendlyEventsFragment.getNewInstance(mainPresenter, appId, userId, conversationId)
        fragment.setStateObservable(stateObservable)
        fragment.setScaleBottomSheetObservable(scaleBottomSheetObservable)
        fragment.setPeekHeight(bottomSheetBehavior.peekHeight)

        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left)
                .replace(R.id.calendly_main_fl, fragment).commit()

        enableChangeState()
        hideElements()
    }

    /**
     * Same setup, with a plain replace and no animation.
     */
    override fun showEventsWithoutAnimationView() {
        val fragment = CalendlyEventsFragment.getNewInstance(mainPresenter, appId, userId, conversationId)
        fragment.setStateObservable(stateObservable)
        fragment.setScaleBottomSheetObservable(scaleBottomSheetObservable)
        fragment.setPeekHeight(bottomSheetBehavior.peekHeight)

        supportFragmentManager.beginTransaction()
                .replace(R.id.calendly_main_fl, fragment).commit()

        enableChangeState()
        hideElements()
    }

    private fun showFragment(fragment: Fragment){
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_left, R.anim.slide_in_right)
                .replace(R.id.calendly_main_fl, fragment).commit()
    }

    /**
     * Replaces whatever callback was set before. While installed, any drag immediately sets the
     * state back to collapsed, so the user cannot pull the sheet open. Only the dragging state is
     * forwarded to stateObservable, though slide offsets are still forwarded.
     */
    private fun disableChangeState() {
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        setStatusBarColor(true)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        setStatusBarColor(false)
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // Hiding the sheet closes the whole activity.
                        finish()
                    }
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        stateObservable.onNext(newState)
                        setStatusBarColor(false)
                    }
                    else -> {
                        setStatusBarColor(false)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                scaleBottomSheetObservable.onNext(slideOffset)
            }
        })
    }

    /**
     * Replaces the locking callback. Every new state is forwarded before it is handled, so
     * subscribers see each transition, including hidden, before finish() runs.
     */
    private fun enableChangeState() {
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {

                stateObservable.onNext(newState)

                if (newState == BottomSheetBehavior.STATE_HIDDEN) finish()
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        setStatusBarColor(true)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        setStatusBarColor(false)
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        finish()
                    }
                    else -> {
                        setStatusBarColor(false)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                scaleBottomSheetObservable.onNext(slideOffset)
            }
        })
    }

    private fun setStatusBarColor(isTop: Boolean) {
        // Window.statusBarColor exists only from API 21. Below that the status bar is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            // Expanded gets the primary dark color. Collapsed, dragging, settling and all other
            // states get transparent.
            window.statusBarColor = if (isTop) ContextCompat.getColor(context, R.color.color_primary_dark) else Color.TRANSPARENT
        }
    }

    /**
     * The later assignments override the earlier ones within this call, so on return the search
     * container, search button, back button and progress are all GONE.
     */
    private fun hideElements(){
        rlSearchContainer.visibility = View.VISIBLE
        backButton.visibility = View.GONE
        searchButton.visibility = View.VISIBLE
        progress.visibility = View.GONE

        searchButton.visibility = View.GONE
        rlSearchContainer.visibility = View.GONE
    }

    /**
     * Intent extra keys read in onCreate; callers must put String values under these keys, or the
     * matching id becomes empty.
     */
    companion object {
        const val APP_ID = "app_id"
        const val CONVERSATION_ID = "conversation_id"
        const val ADMIN_ID = "admin_id"
        const val USER_ID = "user_id"
    }
}
