/*
 * Draws a round avatar from the view_avatar layout: an avatar image inside a container, plus a
 * status dot on a border image. Radius and border-width attributes, with dimension-resource
 * defaults, are doubled into diameters and written into each child's layout params. The border
 * therefore rings both the avatar and the dot. setStatus picks the dot color, and
 * getImageViewAvatar hands out the avatar image for callers to fill.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.constants.Presence;

public class AvatarView extends RelativeLayout {

    private RelativeLayout rlContainerAvatar;
    private ImageView ivStatus;
    private ImageView ivBorder;
    private ImageView ivAvatar;
    private Context context;
    /**
     * Kept as a field because setLayoutParams reads it for the avatar margins, so it must be set
     * before any sizing call.
     */
    private float borderWidth;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Inflating with this as root puts the layout's children inside this view so the lookups
        // below can find them; ivAvatar must be found before initAttributes, since setLayoutParams
        // compares against its id.
        inflate(context, R.layout.view_avatar, this);
        this.ivStatus = findViewById(R.id.status);
        this.ivAvatar = findViewById(R.id.ic_avatar);
        this.ivBorder = findViewById(R.id.border);
        this.rlContainerAvatar = findViewById(R.id.rl_container_avatar);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatarView);
        if (a == null) return;

        try {
            float defAvatarSize = context.getResources().getDimension(R.dimen.radius_avatar);
            float defStatusSize = context.getResources().getDimension(R.dimen.radius_status);
            float defBorderWidth = context.getResources().getDimension(R.dimen.border_width);
            int defBorderColor = ContextCompat.getColor(context, R.color.white);

            float avatarSize = a.getDimension(R.styleable.AvatarView_avatarRadius, defAvatarSize);
            float statusSize = a.getDimension(R.styleable.AvatarView_avatarStatusRadius, defStatusSize);
            borderWidth = a.getDimension(R.styleable.AvatarView_avatarBorderWidth, defBorderWidth);
            int borderColor = a.getColor(R.styleable.AvatarView_avatarBorderColor, defBorderColor);

            // Attributes are radii, so sizes are doubled: avatarRadius 20 with border 2 gives a 40
            // avatar in a 44 container, and statusRadius 5 gives a 10 dot on a 14 border image.
            float fullBorderSize = (statusSize + borderWidth) * 2;
            float fullAvatarSize = (avatarSize + borderWidth) * 2;

            setLayoutParams(ivStatus, 2 * statusSize, 2 * statusSize);
            setLayoutParams(ivBorder, fullBorderSize, fullBorderSize);
            setLayoutParams(ivAvatar, 2 * avatarSize, 2 * avatarSize);
            setLayoutParams(rlContainerAvatar, fullAvatarSize, fullAvatarSize);

            // A new view shows the offline color until a caller sets a status.
            setStatus(Presence.OFFLINE);
            ivBorder.setImageDrawable(new ColorDrawable(borderColor));
        } finally {
            a.recycle();
        }
    }

    private void setLayoutParams(View view, float h, float w) {
        // The cast expects each child to sit directly in a RelativeLayout; float sizes are
        // truncated to whole pixels.
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.height = (int) h;
        layoutParams.width = (int) w;
        // Only the avatar gets a borderWidth margin on every side, which centers it in the
        // container made two border widths larger.
        if (view.getId() == ivAvatar.getId()) {
            layoutParams.setMargins((int) borderWidth, (int) borderWidth, (int) borderWidth, (int) borderWidth);
        }
        view.setLayoutParams(layoutParams);
    }

    public ImageView getImageViewAvatar() {
        return ivAvatar;
    }

    public void setStatus(String status) {
        setStatus(Presence.getEnum(status));
    }

    public void setStatus(Presence status) {
        int colorResId = R.color.status_offline;

        // Any value other than ONLINE keeps the offline color.
        switch (status) {
            case ONLINE: {
                colorResId = R.color.status_online;
                break;
            }
        }

        ivStatus.setImageDrawable(new ColorDrawable(ContextCompat.getColor(context, colorResId)));
    }
}
