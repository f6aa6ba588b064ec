/*
 * Binds the row view's child views to its fields by id and releases them again. The constructor
 * looks up each required child under the source view and casts it to the field's type. unbind
 * nulls the fields and can run only once per binding.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;

public class IconTextCheckerView_ViewBinding implements Unbinder {
    private IconTextCheckerView target;

    public IconTextCheckerView_ViewBinding(IconTextCheckerView target) {
        // Uses the row view itself as the root to search for the children.
        this(target, target);
    }

    public IconTextCheckerView_ViewBinding(IconTextCheckerView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.iconLeft = Utils.findRequiredViewAsType(source, R.id.iv_icon_item, "field 'iconLeft'", ImageView.class);
        target.iconContainer = Utils.findRequiredViewAsType(source, R.id.icon_container, "field 'iconContainer'", ConstraintLayout.class);
        target.iconBubbleAvatar = Utils.findRequiredViewAsType(source, R.id.im_icon_bubble_avatar, "field 'iconBubbleAvatar'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvTitle'", TextView.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check_item, "field 'ivCheck'", ImageView.class);
    }

    @Override
    public void unbind() {
        IconTextCheckerView target = this.target;
        // A second unbind call throws, since the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconLeft = null;
        target.iconContainer = null;
        target.iconBubbleAvatar = null;
        target.tvTitle = null;
        target.ivCheck = null;
    }
}
