/*
 * Displays one admin row with an avatar, status, name, optional internal name and a check mark.
 * The container's vertical padding depends on whether the internal name is visible. It is
 * recomputed after inflation and on every setInternalName call.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaldara.carrotquestchat.R;

public class ViewItemAdmin extends LinearLayout {

    private Context context;

    @BindView(R.id.admin_avatar)
    AvatarView avatarView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_internal_name)
    TextView tvInternalName;
    @BindView(R.id.container_admin)
    RelativeLayout container;

    public ViewItemAdmin(Context context) {
        // Both shorter constructors delegate to the three-argument one, so init runs exactly once.
        this(context, null);
    }

    public ViewItemAdmin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewItemAdmin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    protected void init(Context context, AttributeSet attrs) {
        this.context = context;
        inflate(context, R.layout.view_item_admin, this);
        ButterKnife.bind(this);
        // The first padding pass uses the internal name's visibility as inflated from the layout.
        setContainerVerticalPadding();
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    public void setInternalName(String internalName) {
        // Null, empty or the literal "null" hides the second line instead of showing text.
        if (internalName == null|| internalName.isEmpty() || "null".equals(internalName)) {
            tvInternalName.setVisibility(GONE);
        } else {
            tvInternalName.setText(internalName);
            tvInternalName.setVisibility(VISIBLE);
        }
        setContainerVerticalPadding();
    }

    private void setContainerVerticalPadding() {
        // A hidden internal name selects item_admin_padding_8, a visible one item_admin_padding.
        // The same value is applied to top and bottom, and the horizontal padding is kept.
        int padding = tvInternalName.getVisibility() == GONE
                ? getResources().getDimensionPixelSize(R.dimen.item_admin_padding_8)
                : getResources().getDimensionPixelSize(R.dimen.item_admin_padding);
        container.setPadding(container.getPaddingLeft(), padding, container.getPaddingRight(), padding);
    }

    public void setStatus(String status) {
        avatarView.setStatus(status);
    }

    public ImageView getImageViewAvatar() {
        return avatarView.getImageViewAvatar();
    }

    public void checkAdmin(boolean admin) {
        // The check mark shows only when the argument is true and is otherwise removed from
        // layout.
        ivCheck.setVisibility(admin ? VISIBLE : GONE);
    }
}
