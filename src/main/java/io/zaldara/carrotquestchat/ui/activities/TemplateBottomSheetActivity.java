/*
 * Shows saved reply templates in a bottom sheet with a search field and returns the chosen
 * template body to the caller. onCreate inflates the content stub, picks the app id from the
 * intent or the app, and attaches an adapter wired to the presenter. onResume installs a keyboard
 * listener and asks the presenter to load templates. The presenter answers through the show
 * methods, which switch between the list, the empty container and the empty-search container. The
 * empty-search container's height is recomputed from sheet expansion, keyboard height and search
 * bar visibility.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.constants.IntentKeys;
import io.zaldara.carrotquestchat.core.utils.GraphicUtils;
import io.zaldara.carrotquestchat.db.Template;
import io.zaldara.carrotquestchat.mvp.presenters.TemplateBottomSheetPresenter;
import io.zaldara.carrotquestchat.mvp.views.TemplateBottomSheetView;
import io.zaldara.carrotquestchat.ui.adapters.TemplateArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class TemplateBottomSheetActivity extends BaseBottomSheetActivity implements TemplateBottomSheetView {

    @BindView(R.id.templates_rv) RecyclerView listItems;
    @BindView(R.id.templates_main_container) ConstraintLayout mainContainer;
    @BindView(R.id.empty_saved_replies_search_cl) ConstraintLayout emptySearchContainer;
    @BindView(R.id.empty_saved_replies_search_clear_btn) Button clearSearchField;
    @BindView(R.id.empty_saved_replies_cl) ConstraintLayout emptyContainer;
    @BindView(R.id.empty_saved_replies_description_tv) TextView emptySavedRepliesTextView;

    @InjectPresenter TemplateBottomSheetPresenter templateBottomSheetPresenter;

    TemplateArrayAdapter adapter;

    private View decorView;
    private View content;
    private String appId;
    /**
     * Reused on every layout pass instead of allocating a new Rect.
     */
    private Rect windowVisibleDisplayFrame = new Rect();
    /**
     * Zero means nothing measured yet, so the first layout pass only records a height.
     */
    private int lastVisibleDecorViewHeight = 0;
    /**
     * Set when the keyboard is seen opening and reset to zero when it closes; both height
     * calculations read it.
     */
    private float keyboardHeight = 0;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDefaultSearchState(true);
        super.onCreate(savedInstanceState);
        CarrotApp.getInstance().getAppComponent().inject(this);

        ViewStub stub = (ViewStub) findViewById(R.id.vs_for_content_bottom_sheet);
        stub.setLayoutResource(R.layout.templates_bottom_sheet_layout);
        // Kept so changeProgressBarVisibility can hide the whole content while loading.
        content = stub.inflate();

        ButterKnife.bind(this);

        // An app id passed in the intent takes priority over the app's current one.
        if (getIntent().hasExtra(IntentKeys.APP_ID)) {
            appId = getIntent().getStringExtra(IntentKeys.APP_ID);
        } else {
            appId = app.getAppId();
        }

        baseInit();

        etSearch.setHint(R.string.search_on_template);

        // 314 dp is converted to pixels, e.g. 942 px at a density of 3.
        setPeekHeight(GraphicUtils.dpToPx(context, 314));

        listItems.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts empty and receives the presenter so item actions reach it; later
        // lists replace this one through setNewList.
        adapter = new TemplateArrayAdapter(this, new ArrayList<>(), templateBottomSheetPresenter);
        listItems.setAdapter(adapter);

        // Sheet state changes feed their expansion value into the empty-search height calculation.
        setStateBottomSheetCallback(this::updateHeightZeroDataViews);
    }

    @Override
    protected void onResume() {
        super.onResume();

        decorView = getWindow().getDecorView();
        ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        // onResume runs on every return to the activity, so the previous listener is removed
        // first; without this, listeners would pile up and each layout pass would run them all.
        if (keyboardLayoutListener != null) {
            viewTreeObserver.removeOnGlobalLayoutListener(keyboardLayoutListener);
        }

        // Detects the soft keyboard by changes of the visible window height
        keyboardLayoutListener = () -> {
            decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
            int currentVisibleDecorViewHeight = windowVisibleDisplayFrame.height();
            // The first pass has no earlier height to compare with.
            if (lastVisibleDecorViewHeight != 0) {
                // A drop of more than 150 px counts as the keyboard opening; e.g. 1800 to 1100
                // gives keyboardHeight 700. Smaller changes are ignored as ordinary layout jitter.
                if (lastVisibleDecorViewHeight > currentVisibleDecorViewHeight + 150) {
                    keyboardHeight = lastVisibleDecorViewHeight - currentVisibleDecorViewHeight;

                    // An already expanded sheet only needs its heights recomputed; otherwise the
                    // sheet is expanded instead.
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        updateHeightZeroDataViews(1.0F);
                    }
                    if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                } else if (lastVisibleDecorViewHeight + 150 < currentVisibleDecorViewHeight) {
                    // A rise of more than 150 px counts as the keyboard closing: the sheet
                    // collapses and the keyboard height no longer reduces the empty-search area.
                    setState(BottomSheetBehavior.STATE_COLLAPSED);
                    keyboardHeight = 0.0F;
                    updateHeightZeroDataViews(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED ? 1.0F : 0.0F);
                }
            }
            // The baseline moves on every pass, so each comparison is against the previous pass
            // rather than the first one.
            lastVisibleDecorViewHeight = currentVisibleDecorViewHeight;
        };
        viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener);

        // Initial sizing assumes the collapsed position.
        updateHeightZeroDataViews(0.0F);

        clearSearchField.setOnClickListener(v -> etSearch.setText(""));

        // Called on every resume, so templates are loaded again after returning to this screen.
        templateBottomSheetPresenter.onOpen(appId);
    }

    @Override
    public void selectTemplate(Template template) {
        Intent intent = new Intent();
        // Only the template body goes back, under the key new_template.
        intent.putExtra("new_template", template.getBody());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        // Each edit of the search text starts a search with the current text and app id.
        templateBottomSheetPresenter.onStartSearchTemplates(s, appId);
    }

    @Override
    public void changeProgressBarVisibility(boolean isShowProgress) {
        // Progress and content are shown one at a time, never together.
        progress.setVisibility(isShowProgress ? View.VISIBLE : View.GONE);
        content.setVisibility(isShowProgress ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showTemplateList(List<Template> templateList) {
        enableState();

        adapter.setNewList(templateList);
        changeProgressBarVisibility(false);
        // showEmptyList hides the search bar, so it is brought back once templates exist.
        if (rlSearchContainer.getVisibility() == View.GONE) {
            rlSearchContainer.setVisibility(View.VISIBLE);
        }
        listItems.setVisibility(View.VISIBLE);
        emptySearchContainer.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.GONE);
    }

    @Override
    public void showFoundTemplates(List<Template> templateList) {
        // Unlike showTemplateList, this leaves the search bar and the no-templates container as
        // they are.
        adapter.setNewList(templateList);
        changeProgressBarVisibility(false);
        listItems.setVisibility(View.VISIBLE);
        emptySearchContainer.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyList() {
        // With no templates at all the search bar is hidden and the empty container is sized to
        // the peek height so it fills the collapsed sheet.
        disableCollapsedState();
        rlSearchContainer.setVisibility(View.GONE);
        changeProgressBarVisibility(false);
        adapter.setNewList(new ArrayList<>());
        emptySearchContainer.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);

        ConstraintLayout.LayoutParams layoutParams =
            (ConstraintLayout.LayoutParams) emptyContainer.getLayoutParams();
        layoutParams.height = getPeekHeight();
        emptyContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void showEmptyResultSearch() {
        // Passing full expansion gives the empty-search view its height with no bottom margin.
        updateHeightZeroDataViews(1.0F);
        adapter.setNewList(new ArrayList<>());
        emptyContainer.setVisibility(View.GONE);
        clearSearchField.setVisibility(View.VISIBLE);
        emptySearchContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateEmptyListText(int resourceStringId) {
        emptySavedRepliesTextView.setText(getString(resourceStringId));
    }

    @Override
    public void onDestroy() {
        templateBottomSheetPresenter.onDestroy();
        super.onDestroy();
    }

    private void updateHeightZeroDataViews(Float percentExpand) {
        // Posted so the calculation runs after layout, when getHeight and the search bar's
        // visibility reflect the current state.
        mainContainer.post(() -> {
            // Lower bound for the empty-search height, e.g. 480 px at a density of 3.
            int height = GraphicUtils.dpToPx(context, 160);

            Float bottomMargin = calculateBottomMargin(percentExpand);

            ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) emptySearchContainer.getLayoutParams();

            int originalHeight =  getHeight();
            int searchBarHeight = rlSearchContainer.getVisibility() == View.GONE
                ? 0
                : GraphicUtils.dpToPx(context, 56);

            // Visible height left for the empty-search view: e.g. 2000 - 0 margin - 700 keyboard -
            // 168 search bar (56 dp at density 3) gives 1132; results below the 160 dp floor are
            // raised to it.
            layoutParams.height = originalHeight - bottomMargin.intValue() - Math.round(keyboardHeight) - searchBarHeight;

            if (layoutParams.height < height) {
                layoutParams.height = height;
            }
            emptySearchContainer.setLayoutParams(layoutParams);
        });
    }

    /**
     * Works out how much of the sheet lies below the screen for a given expansion value. With the
     * keyboard open the sheet is taken as fully shown and the margin is 0; when the sheet is no
     * taller than its peek height the margin is also 0.
     */
    private Float calculateBottomMargin(Float percentExpand) {
        Float bottomMargin = 0.0F;

        int peekHeight = getPeekHeight();
        int maxHeight = getHeight();

        if (keyboardHeight > 0.0F) return bottomMargin;

        if (maxHeight > peekHeight) {
            // Below the peek position: with height 2000, peek 942 and value -0.5, the margin is
            // 2000 - (942 - 471) = 1529.
            if (percentExpand < 0.0F) {
                bottomMargin = maxHeight - (peekHeight + percentExpand * peekHeight);
            } else if (percentExpand > 0.0F) {
                bottomMargin = (1 - percentExpand) * (maxHeight - peekHeight);
            } else {
                // Exactly collapsed: everything above the peek height is hidden, e.g. 2000 - 942 =
                // 1058.
                bottomMargin = (float)(maxHeight - peekHeight);
            }
        }
        return bottomMargin;
    }
}
