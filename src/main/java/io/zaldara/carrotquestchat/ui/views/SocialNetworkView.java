/*
 * A row that inflates a social-network layout into itself and binds its name, link and icon views.
 * Callers fill it through the setters: text for name and link, a string or drawable resource ID
 * for the rest. The context is stored at construction so the resource-based setters can resolve
 * their IDs later.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaldara.carrotquestchat.R;

public class SocialNetworkView extends LinearLayout {

    private Context context;
    @BindView(R.id.tv_name_social_network)
    TextView tvName;
    @BindView(R.id.tv_link_social_network)
    TextView tvLink;
    @BindView(R.id.icon_social_network)
    ImageView ivIcon;
    @BindView(R.id.ll_container_social_network)
    LinearLayout llContainer;

    public SocialNetworkView(Context context) {
        this(context, null);
    }

    public SocialNetworkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SocialNetworkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        inflate(context, R.layout.view_social_network, this);
        ButterKnife.bind(this);
    }

    /**
     * The ID is passed straight to getString with no check for 0, so it must name an existing
     * string.
     */
    public void setName(int nameResId) {
        setName(context.getString(nameResId));
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    public void setLink(String link) {
        tvLink.setText(link);
    }

    /**
     * AppCompatResources.getDrawable is used so vector drawable resources load on older API levels
     * too.
     */
    public void setIcon(int resId) {
        ivIcon.setImageDrawable(AppCompatResources.getDrawable(context, resId));
    }
}
