/*
 * A card that inflates a person layout into itself, binds its name, its two subtitle lines and its
 * avatar through ButterKnife, and sets a zero corner radius. The resource-ID setters resolve a
 * string through the stored context and then delegate to the string setters, which also decide
 * whether each subtitle line is visible. Avatar image access and status are forwarded to the bound
 * AvatarView.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaldara.carrotquestchat.R;

public class PersonCardView extends CardView {

    @BindView(R.id.tv_person_name)
    TextView tvName;
    @BindView(R.id.tv_person_subtitle_one)
    TextView tvSubtitleOne;
    @BindView(R.id.tv_person_subtitle_two)
    TextView tvSubtitleTwo;
    @BindView(R.id.avatar_person)
    AvatarView avatarView;

    /**
     * Stored by init so the resource-ID overloads can resolve strings after construction.
     */
    protected Context context;

    public PersonCardView(Context context) {
        this(context, null);
    }

    public PersonCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Both shorter constructors chain into the three-argument one, so every construction path
     * reaches this method. ButterKnife.bind must come after inflate because the bound IDs exist
     * only in the inflated layout.
     */
    protected void init(Context context) {
        this.context = context;

        inflate(context, R.layout.card_view_person, this);
        ButterKnife.bind(this);
        setRadius(0);
    }

    public void setName(String title) {
        tvName.setText(title);
    }

    /**
     * A resource ID of 0 becomes an empty string, which the string overload treats as "hide the
     * line" instead of passing 0 to getString.
     */
    public void setSubtitleOne(int resourceID) {
        String text = resourceID == 0 ? "" : context.getString(resourceID);
        setSubtitleOne(text);
    }

    public void setSubtitleOne(String text) {
        // An empty string or the literal text "null" hides the line. The else branch sets the
        // text and shows the line again.
        if (TextUtils.isEmpty(text) || "null".equals(text)) {
            tvSubtitleOne.setVisibility(GONE);
        } else {
            tvSubtitleOne.setText(text);
            tvSubtitleOne.setVisibility(VISIBLE);
        }
    }

    public void setSubtitleTwo(int resourceID) {
        String text = resourceID == 0 ? "" : context.getString(resourceID);
        setSubtitleTwo(text);
    }

    /**
     * The same rule as the first subtitle applies. TextUtils.isEmpty is true for null and for "",
     * so null, "" and the literal "null" all hide the line.
     */
    public void setSubtitleTwo(String text) {
        if (TextUtils.isEmpty(text) || "null".equals(text)) {
            tvSubtitleTwo.setVisibility(GONE);
        } else {
            tvSubtitleTwo.setText(text);
            tvSubtitleTwo.setVisibility(VISIBLE);
        }
    }

    public ImageView getImageViewAvatar() {
        return avatarView.getImageViewAvatar();
    }

    public void setStatus(String status) {
        avatarView.setStatus(status);
    }
}
