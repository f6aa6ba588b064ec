/*
 * Bar of feature buttons laid out by FlexboxLayout. Each button that has a listener routes its
 * click to onClick, which picks a FeaturesListener callback by view id. The notes button instead
 * toggles isNoteMode, recolours itself and reports the new mode. The knowledge-base button is
 * enabled and tinted from the CarrotApp obtained during init. The show and hide methods toggle the
 * whole bar or single optional buttons. setFeaturesListener must be called before any handled
 * button is clicked or the note mode changes.
 */
package io.zaldara.carrotquestchat.ui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;

import javax.inject.Inject;

public class FeatureBarView extends FlexboxLayout implements View.OnClickListener {
    /**
     * This field can be injected only into an existing instance, so it is still unset while the
     * constructor runs, and init fetches the value from the app component instead.
     */
    @Inject
    CarrotApp app;
    @BindView(R.id.btn_mode_notes)
    ImageView btnModeNotes;
    @BindView(R.id.btn_mode_templates)
    ImageView btnModeTemplates;
    @BindView(R.id.btn_mode_commands)
    ImageView btnModeCommands;
    @BindView(R.id.btn_mode_smiles)
    ImageView btnModeSmiles;
    @BindView(R.id.btn_knowledge_base)
    ImageView btnKnowledgeBase;
    @BindView(R.id.btn_calendly)
    ImageView btnCalendly;
    @BindView(R.id.btn_zoom)
    ImageButton btnZoom;
    @BindView(R.id.btn_wa_templates)
    ImageButton btnWhatsAppTemplates;

    private Context context;
    /**
     * setNoteMode compares against this value, so repeating the current mode is ignored.
     */
    private boolean isNoteMode = false;
    private FeaturesListener featuresListener;

    public FeatureBarView(Context context) {
        this(context, null);
    }

    public FeatureBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeatureBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before init because setNoteMode later needs it to resolve colours.
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_feature_bar, this);
        ButterKnife.bind(this);

        btnModeNotes.setOnClickListener(this);
        btnModeTemplates.setOnClickListener(this);
        btnModeCommands.setOnClickListener(this);
        btnModeSmiles.setOnClickListener(this);
        btnCalendly.setOnClickListener(this);
        btnZoom.setOnClickListener(this);
        btnWhatsAppTemplates.setOnClickListener(this);

        if (app == null) {
            app = CarrotApp.getInstance().getAppComponent().getApp();
        }
        // With a knowledge base the button is enabled and tinted icon_color_gray; without one it
        // is disabled and tinted gray with SRC_IN. With no app at all it is disabled.
        if (app != null) {
            btnKnowledgeBase.setEnabled(app.isHasKnowledgeBase());
            btnKnowledgeBase.setOnClickListener(this);
            btnKnowledgeBase.setColorFilter(app.isHasKnowledgeBase() ? ContextCompat.getColor(context, R.color.icon_color_gray) : ContextCompat.getColor(context, R.color.gray), PorterDuff.Mode.SRC_IN);
        } else {
            btnKnowledgeBase.setEnabled(false);
            btnKnowledgeBase.setColorFilter(ContextCompat.getColor(context, R.color.icon_color_gray));
        }

        if(app != null) {
            btnKnowledgeBase.setEnabled(app.isHasKnowledgeBase());
            btnKnowledgeBase.setOnClickListener(this);
            btnKnowledgeBase.setColorFilter(app.isHasKnowledgeBase() ? ContextCompat.getColor(context, R.color.icon_color_gray) : ContextCompat.getColor(context, R.color.gray), PorterDuff.Mode.SRC_IN);

        }else {
            btnKnowledgeBase.setEnabled(false);
            btnKnowledgeBase.setColorFilter(ContextCompat.getColor(context, R.color.icon_color_gray));
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void showZoomBtn() {
        btnZoom.setVisibility(VISIBLE);
    }

    public void hideZoomBtn() {
        btnZoom.setVisibility(GONE);
    }

    public void showCalendlyBtn() {
        btnCalendly.setVisibility(VISIBLE);
    }

    public void hideCalendlyBtn() {
        btnCalendly.setVisibility(GONE);
    }

    public void showWaTemplates() {
        btnWhatsAppTemplates.setVisibility(VISIBLE);
    }

    public void hideWaTemplatesBtn() {
        btnWhatsAppTemplates.setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        // featuresListener is used without a null check, so it must be set before any of these
        // buttons is clicked.
        switch (view.getId()) {
            case R.id.btn_mode_notes:
                changeNoteMode();
                break;
            case R.id.btn_mode_templates:
                featuresListener.onTemplatesMode();
                break;
            case R.id.btn_mode_commands:
                featuresListener.onCommandsMode();
                break;
            case R.id.btn_knowledge_base:
                featuresListener.onKnowledgeBaseMode();
                break;
            case R.id.btn_calendly:
                featuresListener.onCalendlyMode();
                break;
            case R.id.btn_zoom:
                featuresListener.onZoomMode();
                break;
            case R.id.btn_wa_templates:
                featuresListener.onWaTemplates();
                break;
        }
    }

    public void setFeaturesListener(FeaturesListener callbacks) {
        this.featuresListener = callbacks;
    }

    private void changeNoteMode() {
        setNoteMode(!isNoteMode);
    }

    /**
     * Acts only on a change: setNoteMode(true) called twice recolours and notifies once. The tint
     * is color_accent when on and icon_color_gray when off.
     */
    public void setNoteMode(boolean isNoteMode) {
        if (isNoteMode != this.isNoteMode) {
            this.isNoteMode = isNoteMode;
            btnModeNotes.setColorFilter(ContextCompat.getColor(context, isNoteMode ? R.color.color_accent : R.color.icon_color_gray), PorterDuff.Mode.SRC_IN);
            featuresListener.onNoteMode(isNoteMode);
        }
    }

    /**
     * onNoteMode fires on a notes click and also on any programmatic setNoteMode call that changes
     * the state; the other callbacks fire only from onClick.
     */
    public interface FeaturesListener {
        void onNoteMode(boolean isNoteMode);

        void onTemplatesMode();

        void onCommandsMode();

        void onKnowledgeBaseMode();

        void onCalendlyMode();

        void onZoomMode();

        void onWaTemplates();
    }
}
