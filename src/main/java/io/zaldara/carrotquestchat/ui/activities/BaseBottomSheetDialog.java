/*
 * Hosts a bottom-sheet panel inside a full activity. onCreate sets the shared layout; a subclass
 * binds its views and then calls baseInit, which attaches a BottomSheetBehavior to the content
 * container. The behavior's callback finishes the activity when the sheet is hidden and tints the
 * status bar only while the sheet is expanded. It also forwards the sheet's offset to an optional
 * StateBottomSheetCallback. The container height is cached in a field and refreshed at several
 * lifecycle points, because it reads 0 until layout has happened. The back key, a tap outside the
 * sheet and hiding the sheet all end in finish, which clears the tint and plays a slide-down exit.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.ui.adapters.LockableBottomSheetBehavior;

abstract public class BaseBottomSheetDialog extends BaseActivity {

    /**
     * Set only by baseInit. setPeekHeight, getPeekHeight, setState and the lock methods all
     * dereference it, so none of them may run before baseInit.
     */
    protected BottomSheetBehavior bottomSheetBehavior;

    @BindView(R.id.back_btn)
    ImageButton backButton;
    @BindView(R.id.ll_bottom_sheet_content_container)
    ConstraintLayout llBottomSheetContainer;
    @BindView(R.id.title_tv)
    TextView titleTextView;
    @BindView(R.id.progress)
    CircularProgressBar progress;
    @BindView(R.id.touch_outside)
    View touchOutside;

    protected Context context;
    /**
     * Last measured height of the sheet container in pixels. It stays 0 until the container has
     * been laid out, and getHeight returns this cached value rather than measuring again.
     */
    private int height = 0;
    /**
     * Optional position listener. While it is null, no offsets are reported and the height is not
     * re-read on state changes.
     */
    private StateBottomSheetCallback stateBottomSheetCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_sheet_base);
        // This runs before context is assigned. It works because context is read only when need is
        // true, and false just writes 0.
        setStatusBarColor(false);
        context = this;
    }

    /**
     * Must run after the bound fields are filled, because it reads touchOutside and
     * llBottomSheetContainer. BottomSheetBehavior.from throws if the container does not carry a
     * bottom-sheet behavior in its layout.
     */
    protected void baseInit() {
        touchOutside.setOnClickListener(view -> {
            finish();
        });
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheetContainer);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                //showing the different states

                if(stateBottomSheetCallback!=null && height<=0) {
                    // Reads the height lazily. If the measurement in baseInit ran before layout
                    // and gave 0, the first state change with a listener attached fills it in.
                    height = llBottomSheetContainer.getHeight();
                }

                switch (newState) {
                    // Collapsed and expanded report 0 and 1, the same values onSlide gives at
                    // those positions, so a listener sees one continuous range. Hidden reports
                    // nothing and closes the activity instead.
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        if (stateBottomSheetCallback != null) {
                            stateBottomSheetCallback.onRequest(0f);
                        }
                        setStatusBarColor(false);
                        break;
                    }
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        setStatusBarColor(true);
                        if (stateBottomSheetCallback != null) {
                            stateBottomSheetCallback.onRequest(1f);
                        }
                        break;
                    }
                    case BottomSheetBehavior.STATE_HIDDEN: {
                        finish();
                        break;
                    }
                    // Dragging, settling and every other state drop the status-bar tint, so the
                    // tint shows only while the sheet is fully expanded.
                    default:
                        setStatusBarColor(false);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (stateBottomSheetCallback != null) {
                    // Passes the raw offset from the behavior. It drops below 0 while the sheet
                    // moves toward hidden, so the listener can receive negative numbers.
                    stateBottomSheetCallback.onRequest(slideOffset);
                }

            }
        });

        // Usually 0 when called from onCreate before the first layout pass; the later refreshes
        // cover that case.
        height = llBottomSheetContainer.getHeight();
    }

    private void setStatusBarColor(boolean need) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Colour 0 is fully transparent, so the false branch removes the tint instead of
            // choosing a default colour. The version check keeps the call off releases before
            // Lollipop, which lack this method.
            getWindow().setStatusBarColor(need
                    ? ContextCompat.getColor(context, R.color.color_primary_dark)
                    :  0);
        }
    }

    public int getHeight() {
        return height;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The null check is needed because this hook can run before the bound views are assigned,
        // since onCreateView is called while the layout inflates.
        if(llBottomSheetContainer!=null) {
            height = llBottomSheetContainer.getHeight();
        }
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onResume() {
        if(llBottomSheetContainer!=null) {
            height = llBottomSheetContainer.getHeight();
        }
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true and goes straight to finish, skipping the
        // superclass's default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        setStatusBarColor(false);
        super.finish();
        // Called after super.finish so that this animation pair replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    public void setPeekHeight(int peekHeight) {
        bottomSheetBehavior.setPeekHeight(peekHeight);
        // Keeps the spinner centred within the visible peek area, as described in
        // updateProgressLocation.
        updateProgressLocation(peekHeight);
    }

    public int getPeekHeight() {
        return bottomSheetBehavior.getPeekHeight();
    }

    public void setState(int state) {
        bottomSheetBehavior.setState(state);
    }

    public void setStateBottomSheetCallback(StateBottomSheetCallback stateBottomSheetCallback) {
        this.stateBottomSheetCallback = stateBottomSheetCallback;
        // Fires once at once with 0, the collapsed value, so the listener starts from a known
        // position. The argument must not be null, because it is called here right away.
        stateBottomSheetCallback.onRequest(0);

    }


    interface StateBottomSheetCallback {

        void onRequest(float offset);
    }

    /**
     * Moves the sheet to expanded and locks it there. The whole body applies only when the
     * behavior is a LockableBottomSheetBehavior; otherwise neither the state nor the lock changes.
     */
    public void disableExpandedState() {
        if (bottomSheetBehavior instanceof LockableBottomSheetBehavior) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            ((LockableBottomSheetBehavior) bottomSheetBehavior).setLocked(true);
        }
    }
    /**
     * Works like disableExpandedState but pins the sheet in the collapsed state.
     */
    public void disableCollapsedState() {
        if (bottomSheetBehavior instanceof LockableBottomSheetBehavior) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            ((LockableBottomSheetBehavior) bottomSheetBehavior).setLocked(true);
        }
    }

    /**
     * Releases either lock. It has no effect on a plain BottomSheetBehavior.
     */
    public void enableState() {
        if (bottomSheetBehavior instanceof LockableBottomSheetBehavior) {
            ((LockableBottomSheetBehavior) bottomSheetBehavior).setLocked(false);
        }
    }
    /**
     * Sets the spinner's top margin to half the given height. Integer division rounds down, so a
     * peek height of 601 gives 300. The step is skipped while the spinner is not visible, so a
     * hidden spinner keeps its old margin.
     */
    protected void updateProgressLocation(int peekHeight ) {
        if(progress.getVisibility() == View.VISIBLE) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) progress.getLayoutParams();
            lp.topMargin = (peekHeight)/2;
            progress.setLayoutParams(lp);
        }
    }

    /**
     * Applies the same half-height margin rule as updateProgressLocation, whatever the spinner's
     * visibility.
     */
    protected void updateProgressLocationHard(int height ) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) progress.getLayoutParams();
        lp.topMargin = (height)/2;
        progress.setLayoutParams(lp);
    }
}
