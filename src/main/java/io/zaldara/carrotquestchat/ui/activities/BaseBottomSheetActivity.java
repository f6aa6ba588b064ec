/*
 * Runs an activity whose content sits in a bottom sheet over a tappable backdrop, with a header
 * that can switch to a search field. onCreate sets the shared layout. Once the views are bound,
 * baseInit attaches the BottomSheetBehavior, which forwards sheet offsets to a Callback, tints the
 * status bar when expanded and finishes when hidden. The search field opens and closes with a
 * circular reveal centred on the search button and reports each change to a SearchModCallback.
 * Back, a tap outside and the hidden state all end in finish, which resets the status bar and
 * plays a slide-down exit.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.core.utils.GraphicUtils;
import io.zaldara.carrotquestchat.ui.adapters.LockableBottomSheetBehavior;

import javax.inject.Inject;

/**
 * Implements TextWatcher for its own search field; only onTextChanged does any work.
 */
@SuppressWarnings("FieldCanBeLocal")

public abstract class BaseBottomSheetActivity extends BaseActivity implements TextWatcher {

    /**
     * Set through setDefaultSearchState. baseInit reads it once, so it has no effect unless it is
     * set before baseInit runs; when true, the search field is laid out as permanently open.
     */
    private boolean isSearchMod = false;
    /**
     * Last captured height of the sheet content container in pixels; it stays 0 until the
     * container has been laid out and a capture point runs.
     */
    private int height = 0;
    /**
     * Assigned in baseInit; the public sheet methods dereference it, so they must not run before
     * baseInit.
     */
    protected BottomSheetBehavior bottomSheetBehavior;

    /**
     * Declaring this field again hides BaseActivity's field of the same name; the injector fills
     * both.
     */
    @Inject CarrotApp app;
    @BindView(R.id.touch_outside) View touchOutside;

    @BindView(io.carrrot.CarrrotApp.R.id.ll_bottom_sheet_content_container) ConstraintLayout llBottomSheetContainer;
    @BindView(R.id.rl_search_container) RelativeLayout rlSearchContainer;
    @BindView(R.id.progress) CircularProgressBar progress;

    /**
     * Assigned after the first setStatusBarColor call in onCreate.
     */
    protected Context context;

    /**
     * Optional listener; every use checks it for null.
     */
    private Callback callback;

    private SearchModCallback searchModCallback;

    @BindView(R.id.normal_state_header) ConstraintLayout headerContainer;
    @BindView(R.id.back_btn) ImageButton backButton;
    @BindView(R.id.title_tv) TextView titleTextView;
    @BindView(R.id.search_btn) ImageButton searchButton;
    @BindView(R.id.send_btn) ImageButton sendButton;

    @BindView(io.carrrot.CarrrotApp.R.id.search_container) ConstraintLayout searchContainer;
    @BindView(io.carrrot.CarrrotApp.R.id.et_search) EditText etSearch;
    @BindView(io.carrrot.CarrrotApp.R.id.btn_clean_search) ImageButton cleanSearchButton;
    @BindView(R.id.back_search_btn) ImageButton backSearchButton;

    /**
     * Sheet state saved when the search button opens search; -1 means nothing is saved, and
     * animateHideSearchView restores only a value other than -1.
     */
    private int stateBeforeSearch = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_sheet_base);
        // This runs before context is assigned and works only because the false branch uses
        // Color.TRANSPARENT without reading context; passing true here would give
        // ContextCompat.getColor a null context.
        setStatusBarColor(false);

        context = this;
    }

    /**
     * Reads the bound view fields and isSearchMod, so call it after view binding and after
     * setDefaultSearchState.
     */
    protected void baseInit() {
        touchOutside.setOnClickListener(view -> finish());
        // BottomSheetBehavior.from throws IllegalArgumentException unless the container's layout
        // params carry a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheetContainer);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Height is captured lazily on the first state change after a Callback is set, in
                // case the container was not yet measured when baseInit ran.
                if (callback != null) {
                    if (height <= 0) {
                        height = llBottomSheetContainer.getHeight();
                    }
                }

                switch (newState) {
                    // Collapsed reports 0 and expanded reports 1, the ends of the range that
                    // onSlide fills in between.
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        if (callback != null)
                            callback.onRequest(0f);
                        setStatusBarColor(false);
                        break;
                    }
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        setStatusBarColor(true);
                        if (callback != null)
                            callback.onRequest(1f);
                        break;
                    }
                    // Dragging the sheet away closes the activity through finish, so the status
                    // bar reset and exit transition still run.
                    case BottomSheetBehavior.STATE_HIDDEN:
                        finish();
                        break;
                    // Dragging, settling and any other state make the status bar transparent
                    // again.
                    default:
                        setStatusBarColor(false);
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (callback != null) {
                    // Passes the raw BottomSheetBehavior offset: 0 at collapsed and 1 at expanded,
                    // so a sheet halfway up reports about 0.5, and values below 0 occur toward
                    // hidden.
                    callback.onRequest(slideOffset);
                }
            }
        });

        searchButton.setOnClickListener(view -> {
            animateShowSearchView();
            // The state is read before the expand request, so it holds where the sheet was, for
            // example STATE_COLLAPSED, not the new STATE_EXPANDED.
            stateBeforeSearch = bottomSheetBehavior.getState();
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        // Clearing the text fires onTextChanged, which hides this button again.
        cleanSearchButton.setOnClickListener(view -> etSearch.getText().clear());
        // Starts hidden; onTextChanged shows it once the field has text.
        cleanSearchButton.setVisibility(View.GONE);
        etSearch.addTextChangedListener(this);
        backSearchButton.setOnClickListener(view -> animateHideSearchView());

        // Can still read 0 if the container has not been laid out; the state callback and
        // onCreateView capture it again later.
        height = llBottomSheetContainer.getHeight();

        // In search mode the field stays open at full width with a leading search icon, and the
        // back arrow that would close it is removed.
        if (isSearchMod) {
            backSearchButton.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = searchContainer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = GraphicUtils.dpToPx(context, 56);
            searchContainer.setLayoutParams(layoutParams);
            etSearch.setCompoundDrawablePadding(GraphicUtils.dpToPx(context, 16));
            etSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0);
            // The cast requires etSearch's parent to be a ConstraintLayout; any other parent
            // throws ClassCastException.
            ConstraintLayout.LayoutParams etLayoutParams = (ConstraintLayout.LayoutParams) etSearch.getLayoutParams();
            etLayoutParams.setMargins(GraphicUtils.dpToPx(context, 16), 0, 0, 0);
            etSearch.setLayoutParams(etLayoutParams);
        }
    }

    private void setStatusBarColor(boolean isTop) {
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(isTop ? ContextCompat.getColor(context, R.color.color_primary_dark) :
                    Color.TRANSPARENT);
        }
    }

    @SuppressWarnings("SameReturnValue")
    public int getHeight() {
        return height;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Captures the height again on each view inflation once the container is bound; before
        // binding the field is null and the check skips it.
        if (llBottomSheetContainer != null) {
            height = llBottomSheetContainer.getHeight();
        }

        return super.onCreateView(name, context, attrs);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly, even while search is open, so it always leaves
        // through the slide-down transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // For example, typing "a" makes the clear button VISIBLE, and deleting back to an empty
        // field makes it GONE.
        cleanSearchButton.setVisibility(TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void finish() {
        setStatusBarColor(false);
        super.finish();
        // Must follow super.finish() to replace the default exit animation with the slide-down
        // pair.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    /**
     * Keeps the progress indicator at half the peek height; for example, a peek of 600 px puts its
     * top margin at 300 px.
     */
    public void setPeekHeight(int height) {
        bottomSheetBehavior.setPeekHeight(height);
        updateProgressLocation(height);
    }

    public int getPeekHeight() {
        return bottomSheetBehavior.getPeekHeight();
    }

    public void setState(int state) {
        bottomSheetBehavior.setState(state);
    }

    public void setStateBottomSheetCallback(Callback listener) {
        callback = listener;
        // Reports 0, the collapsed value, at once so the listener starts from a known offset; a
        // null listener throws NullPointerException here.
        listener.onRequest(0);
    }

    public void setSearchModCallback(SearchModCallback listener) {
        searchModCallback = listener;
    }

    public void setChangeFocusSearchEditTextCallback(View.OnFocusChangeListener listener) {
        etSearch.setOnFocusChangeListener(listener);
    }

    /**
     * Acts only when the layout uses LockableBottomSheetBehavior and does nothing otherwise; it
     * expands the sheet and then calls setLocked(true).
     */
    public void disableExpandedState() {
        if (bottomSheetBehavior instanceof LockableBottomSheetBehavior) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            ((LockableBottomSheetBehavior) bottomSheetBehavior).setLocked(true);
        }
    }

    /**
     * Same pattern as disableExpandedState, but it moves the sheet to the collapsed state before
     * setLocked(true).
     */
    public void disableCollapsedState() {
        if (bottomSheetBehavior instanceof LockableBottomSheetBehavior) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            ((LockableBottomSheetBehavior) bottomSheetBehavior).setLocked(true);
        }
    }

    /**
     * Calls setLocked(false), undoing either disable method; it does nothing for a plain
     * BottomSheetBehavior.
     */
    public void enableState() {
        if (bottomSheetBehavior instanceof LockableBottomSheetBehavior) {
            ((LockableBottomSheetBehavior) bottomSheetBehavior).setLocked(false);
        }
    }

    protected void updateProgressLocation(int height) {
        // Skips the change while the indicator is not visible; updateProgressLocationHard applies
        // the same topMargin of height / 2 regardless.
        if (progress.getVisibility() == View.VISIBLE) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) progress.getLayoutParams();
            layoutParams.topMargin = height / 2;
            progress.setLayoutParams(layoutParams);
        }
    }

    protected void updateProgressLocationHard(int height) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) progress.getLayoutParams();
        layoutParams.topMargin = height / 2;
        progress.setLayoutParams(layoutParams);
    }

    public void enableSendMode() {
        // INVISIBLE rather than GONE keeps each button's space in the header, so swapping them
        // does not shift neighbouring views.
        searchButton.setVisibility(View.INVISIBLE);
        sendButton.setVisibility(View.VISIBLE);
    }

    public void disableSendMode() {
        searchButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.INVISIBLE);
    }

    protected void setDefaultSearchState(boolean defaultState) {
        isSearchMod = defaultState;
    }

    /**
     * Only the search button uses this method; it tells searchModCallback true when the reveal
     * starts.
     */
    private void animateShowSearchView() {
        // Clearing first also hides the clear button through onTextChanged.
        etSearch.setText("");
        // The header width is the final reveal radius; for example, a 1080 px header grows the
        // circle from 0 to 1080 px over 200 ms.
        final int width = headerContainer.getWidth();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The centre is the search button's x and y in its parent's coordinates, so the circle
            // spreads outward from that button.
            Animator mAnimator = ViewAnimationUtils.createCircularReveal(searchContainer,
                    (int) searchButton.getX(), (int) searchButton.getY(), 0, width);
            mAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The container is sized as the reveal starts because it is 0 by 0 while
                    // closed, and there would be nothing to reveal.
                    ViewGroup.LayoutParams layoutParams = searchContainer.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = GraphicUtils.dpToPx(context, 56);
                    searchContainer.setLayoutParams(layoutParams);

                    if (searchModCallback != null) {
                        searchModCallback.onRequest(true);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Focuses the field and forces the soft keyboard open once the reveal has
                    // finished.
                    etSearch.requestFocus();
                    InputMethodManager imm = (InputMethodManager) BaseBottomSheetActivity.this
                            .getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }

                @Override public void onAnimationCancel(Animator animation) { }
                @Override public void onAnimationRepeat(Animator animation) { }
            });
            mAnimator.setDuration(200);
            mAnimator.start();
        }
        else {
            // Below API 21 there is no reveal: the container is sized at once and the callback
            // fires, but the field is not focused and no keyboard is shown.
            ViewGroup.LayoutParams layoutParams = searchContainer.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = GraphicUtils.dpToPx(context, 56);
            searchContainer.setLayoutParams(layoutParams);

            if (searchModCallback != null) {
                searchModCallback.onRequest(true);
            }
        }
    }

    /**
     * Shrinks the circle from the header width to 0. When the animation ends, it collapses the
     * container to 0 by 0, hides the keyboard, schedules the state restore and tells
     * searchModCallback false.
     */
    private void animateHideSearchView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final int width = headerContainer.getWidth();
            Animator mAnimator = ViewAnimationUtils.createCircularReveal(searchContainer,
                    (int) searchButton.getX(), (int) searchButton.getY(), width, 0);
            mAnimator.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) { }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ViewGroup.LayoutParams layoutParams = searchContainer.getLayoutParams();
                    layoutParams.width = 0;
                    layoutParams.height = 0;
                    searchContainer.setLayoutParams(layoutParams);

                    InputMethodManager imm = (InputMethodManager) BaseBottomSheetActivity.this
                            .getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    // Restores the saved state 300 ms after the keyboard hide request; with -1
                    // nothing happens, and the saved value is kept for later closes.
                    etSearch.postDelayed(() -> {
                        if (stateBeforeSearch != -1) {
                            bottomSheetBehavior.setState(stateBeforeSearch);
                        }
                    }, 300);

                    if (searchModCallback != null) {
                        searchModCallback.onRequest(false);
                    }
                }

                @Override public void onAnimationCancel(Animator animation) { }
                @Override public void onAnimationRepeat(Animator animation) { }
            });
            mAnimator.setDuration(200);
            mAnimator.start();
        }
        else {
            ViewGroup.LayoutParams layoutParams = searchContainer.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = 0;
            searchContainer.setLayoutParams(layoutParams);

            if (searchModCallback != null) {
                searchModCallback.onRequest(false);
            }
        }
    }

    /**
     * Does the same shrink and collapse as animateHideSearchView for subclasses, but it neither
     * restores the sheet state nor calls searchModCallback.
     */
    protected void hideSearchView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final int width = headerContainer.getWidth();
            Animator mAnimator = ViewAnimationUtils.createCircularReveal(searchContainer,
                    (int) searchButton.getX(), (int) searchButton.getY(), width, 0);
            mAnimator.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) { }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ViewGroup.LayoutParams layoutParams = searchContainer.getLayoutParams();
                    layoutParams.width = 0;
                    layoutParams.height = 0;
                    searchContainer.setLayoutParams(layoutParams);

                    InputMethodManager imm = (InputMethodManager) BaseBottomSheetActivity.this
                            .getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                }

                @Override public void onAnimationCancel(Animator animation) { }
                @Override public void onAnimationRepeat(Animator animation) { }
            });
            mAnimator.setDuration(200);
            mAnimator.start();
        }
        else {
            ViewGroup.LayoutParams layoutParams = searchContainer.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = 0;
            searchContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Subclass counterpart of animateShowSearchView that leaves the text, the saved sheet state
     * and searchModCallback untouched.
     */
    protected void showSearchView() {
        final int width = headerContainer.getWidth();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator mAnimator = ViewAnimationUtils.createCircularReveal(searchContainer,
                    (int) searchButton.getX(), (int) searchButton.getY(), 0, width);
            mAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    ViewGroup.LayoutParams layoutParams = searchContainer.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = GraphicUtils.dpToPx(context, 56);
                    searchContainer.setLayoutParams(layoutParams);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    etSearch.requestFocus();
                    InputMethodManager imm = (InputMethodManager) BaseBottomSheetActivity.this
                            .getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }

                @Override public void onAnimationCancel(Animator animation) { }
                @Override public void onAnimationRepeat(Animator animation) { }
            });
            mAnimator.setDuration(200);
            mAnimator.start();
        }
        else {
            ViewGroup.LayoutParams layoutParams = searchContainer.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = GraphicUtils.dpToPx(context, 56);
            searchContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Receives 0 at collapsed, 1 at expanded and the raw slide offsets in between.
     */
    interface Callback {
        void onRequest(float offset);
    }

    /**
     * Receives true when search opens and false when it closes, through the search button and the
     * search back arrow only.
     */
    interface SearchModCallback {
        void onRequest(boolean state);
    }
}
