/*
 * Binds the five views that BaseBottomSheetDialog declares with @BindView: it looks up each id
 * under a root view and assigns the result to the matching field. unbind sets those fields back to
 * null. Every lookup is required, so a layout that lacks any of these ids fails at bind time
 * instead of leaving a null field.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.zaldara.carrotquestchat.R;

public class BaseBottomSheetDialog_ViewBinding implements Unbinder {
    private BaseBottomSheetDialog target;

    @UiThread
    public BaseBottomSheetDialog_ViewBinding(BaseBottomSheetDialog target) {
        // With no root given, binds against the window's decor view, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseBottomSheetDialog_ViewBinding(BaseBottomSheetDialog target, View source) {
        this.target = target;

        // touchOutside is read as a plain View; the other four are also checked against their
        // declared types.
        target.touchOutside = Utils.findRequiredView(source, R.id.touch_outside, "field 'touchOutside'");
        target.llBottomSheetContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_sheet_content_container, "field 'llBottomSheetContainer'", ConstraintLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircularProgressBar.class);
        target.backButton = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backButton'", ImageButton.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTextView'", TextView.class);
        }

    @Override
    @CallSuper
    public void unbind() {
        BaseBottomSheetDialog target = this.target;
        // The target field doubles as the bound flag, so a second unbind throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.touchOutside = null;
        target.llBottomSheetContainer = null;
        target.progress = null;
        target.backButton = null;
        target.titleTextView = null;

    }
    }
