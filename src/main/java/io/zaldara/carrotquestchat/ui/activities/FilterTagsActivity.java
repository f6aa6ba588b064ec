/*
 * Bottom-sheet screen for picking conversation tags to filter by. It passes the incoming "tags"
 * extra to the presenter and then reacts to the presenter's FilterTagsView callbacks: list, single
 * tag, removal, empty and error states. Tapping a chip toggles that tag in the presenter. Apply
 * and Clear both return the presenter's filter string in a "tags" extra with RESULT_OK and close
 * the screen. chipsViews and the FlexboxLayout children are kept index-aligned, and
 * compositeDisposable owns the asynchronous chip and transition work until a rebuild or onDestroy.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.core.utils.GraphicUtils;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.db.AppDialogTag;
import io.zaldara.carrotquestchat.mvp.presenters.FilterTagsPresenter;
import io.zaldara.carrotquestchat.mvp.views.FilterTagsView;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.zaldara.carrotquestchat.ui.views.ChipsTagView;
import io.zaldara.carrotquestchat.ui.views.ErrorView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class FilterTagsActivity extends BaseBottomSheetActivity implements FilterTagsView {
    private static final String TAG = "FilterTagsActivity";

    /**
     * Tags in the same order as the chip views added to fbContainer; removeTag drops the same
     * index from both, so the two must change together.
     */
    private ArrayList<AppDialogTag> chipsViews = new ArrayList<>();

    @Inject
    AppRepository appRepository;

    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;

    @BindView(R.id.ev_empty_tags_list)
    ErrorView evEmptyTagsList;

    @BindView(R.id.ev_not_find_tags)
    ErrorView evNotFindTags;

    @BindView(R.id.fb_items)
    FlexboxLayout fbContainer;

    @BindView(R.id.scroll_fb)
    NestedScrollView scrollContainer;

    @BindView(R.id.btn_apply)
    Button btnApply;

    @BindView(R.id.btn_clean_filter_tag)
    Button btnCleanTagFilter;

    @BindView(R.id.error_cv)
    ConstraintLayout errorView;

    @BindView(R.id.error_content_container)
    LinearLayout errorContainer;

    @BindView(R.id.title_error_tv)
    TextView titleErrorTextView;

    @BindView(R.id.description_error_tv)
    TextView descriptionErrorTextView;

    @BindView(R.id.error_repeat_btn)
    Button retryAgainLoadButton;

    @BindView(R.id.error_iv)
    ImageView errorIv;

    @InjectPresenter
    FilterTagsPresenter filterTagsPresenter;

    private AlertDialog removeTagAlertDialog;

    private CompositeDisposable compositeDisposable;

    private View content;

    /**
     * Snapshot of the presenter's selection taken in showTagList; showTag reads it to preselect
     * matching chips.
     */
    private List<String> selectedTags;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setDefaultSearchState(true);
        super.onCreate(savedInstanceState);
        // Fills appRepository; this must happen before showTagList, which queries the repository.
        CarrotApp.getInstance().getAppComponent().inject(this);

        ViewStub viewStub = findViewById(R.id.vs_for_content_bottom_sheet);
        viewStub.setLayoutResource(R.layout.view_search_with_flexbox);

        // Root of the inflated stub content; changeProgressBarVisibility shows either it or the
        // progress view, never both.
        content = viewStub.inflate();

        // Binding happens after the stub is inflated, because the bound views live in that layout
        // and a required view that is missing makes binding throw.
        ButterKnife.bind(this);

        baseInit();

        // Created before presenter.onCreate, because presenter callbacks such as showTag add
        // subscriptions to it.
        compositeDisposable = new CompositeDisposable();
        changeProgressBarVisibility(true);

        etSearch.setHint(R.string.search_on_tags);

        // The extra may be absent; the resulting null is passed to the presenter unchanged.
        String selectedTagFilter = getIntent().getStringExtra("tags");
        filterTagsPresenter.setSelectedTags(selectedTagFilter);

        evEmptyTagsList.setAction(view -> finish());
        // 314 dp matches the fallback height used by updateErrorLayoutHeight before the container
        // is laid out.
        setPeekHeight(GraphicUtils.dpToPx(context, 314));

        btnApply.setOnClickListener(view -> setFilterAndFinish(filterTagsPresenter.createTagFilter()));

        // Clear starts enabled only when a selection already exists; the presenter later toggles
        // it through setEnableClearButton and setDisableClearButton.
        btnCleanTagFilter.setEnabled(filterTagsPresenter.getSelectedTags() != null && filterTagsPresenter.getSelectedTags().size() > 0);
        // Empties the selection and immediately returns the resulting filter, so the caller
        // receives the cleared state.
        btnCleanTagFilter.setOnClickListener(view -> {
            filterTagsPresenter.clearSelectedTag();
            setFilterAndFinish(filterTagsPresenter.createTagFilter());
        });

        // Starts loading; the spinner shown above stays until showTagList or showEmptyTagList
        // hides it.
        filterTagsPresenter.onCreate(this);

        // offset 0 means the sheet is collapsed, and the keyboard is hidden then.
        setStateBottomSheetCallback(offset -> {
            updateErrorLayoutHeight(offset);

            if (offset == 0) {
                hideKeyboard(etSearch);
            }
        });

        setChangeFocusSearchEditTextCallback((v, hasFocus) -> changeSearchMod(hasFocus));

        // Retry shows the spinner again and reruns the same presenter start-up as the first load.
        retryAgainLoadButton.setOnClickListener(view -> {
            changeProgressBarVisibility(true);
            filterTagsPresenter.onCreate(this);
        });

        // Detects the soft keyboard by a change of the visible window height
        View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect windowVisibleDisplayFrame = new Rect();
            private int lastVisibleDecorViewHeight;

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                final int visibleDecorViewHeight = windowVisibleDisplayFrame.height();

                // The first layout pass only records a baseline height.
                if (lastVisibleDecorViewHeight != 0) {
                    // The 150 px threshold filters small changes; for example, 1800 to 1000 px is
                    // a drop of 800, so the sheet expands. A rise does nothing, because
                    // changeSearchMod(false) has no effect.
                    if (lastVisibleDecorViewHeight > visibleDecorViewHeight + 150) {
                        changeSearchMod(true);
                    } else if ((lastVisibleDecorViewHeight + 150) < visibleDecorViewHeight) {
                        changeSearchMod(false);
                    }
                }
                lastVisibleDecorViewHeight = visibleDecorViewHeight;
            }
        });
    }

    /**
     * Interpolates between the peek height and the full container height. For example, a container
     * of 1200, a peek of 600 and an offset of 0.5 give 600 × 0.5 + 600 = 900. Before layout, when
     * the height is 0, it falls back to 314 dp.
     */
    private void updateErrorLayoutHeight(float offset) {
        float newHeight;
        if (rlContainer.getHeight() > 0) {
            newHeight = rlContainer.getHeight() - bottomSheetBehavior.getPeekHeight();
            newHeight *= offset;
            newHeight += bottomSheetBehavior.getPeekHeight();
        } else {
            newHeight = GraphicUtils.dpToPx(this, 314);
        }

        // The empty-list view is resized only while visible; the error container is resized every
        // time.
        if (evEmptyTagsList != null && evEmptyTagsList.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) evEmptyTagsList.getLayoutParams();
            params.height = (int) newHeight;
            evEmptyTagsList.setLayoutParams(params);
        }

        if (errorContainer != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) errorContainer.getLayoutParams();
            params.height = (int) newHeight;
            errorContainer.setLayoutParams(params);
        }
    }

    private void changeSearchMod(boolean enable) {
        // Only ever expands the sheet; it never collapses it.
        if (enable && bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void setFilterAndFinish(String tagFilter) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("tags", tagFilter);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onDestroy() {
        // Disposing cancels pending chip emissions and the delayed transition so they do not touch
        // views after destruction.
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();

        filterTagsPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        // Every text change is forwarded to the presenter as a new search.
        filterTagsPresenter.onSearchTags(s);
    }

    @Override
    public void showEmptyTagList() {
        rlContainer.setVisibility(View.INVISIBLE);

        // With empty search text there are no tags at all, so the empty-list view replaces the
        // search bar. With text, the not-found view is shown and the search bar stays.
        boolean isItEmptySearch = TextUtils.isEmpty(etSearch.getText().toString());

        evNotFindTags.setVisibility(isItEmptySearch ? View.GONE : View.VISIBLE);
        rlSearchContainer.setVisibility(isItEmptySearch ? View.GONE : View.VISIBLE);
        evEmptyTagsList.setVisibility(isItEmptySearch ? View.VISIBLE : View.GONE);

        changeProgressBarVisibility(false);
    }

    @Override
    public void showTagList(List<AppDialogTag> appDialogTagList) {
        // Re-read on every call so chips built below reflect the current selection.
        selectedTags = filterTagsPresenter.getSelectedTags();

        rlContainer.setVisibility(View.VISIBLE);
        rlSearchContainer.setVisibility(View.VISIBLE);
        evNotFindTags.setVisibility(View.GONE);
        evEmptyTagsList.setVisibility(View.GONE);

        // Rebuilds only when the content differs; an empty result always rebuilds so the empty
        // state is shown again.
        if (!chipsViews.equals(appDialogTagList) || appDialogTagList == null || appDialogTagList.isEmpty()) {
            // Cancels chip emissions still pending from the previous build, so they cannot add
            // stale chips after removeAllViews.
            compositeDisposable.clear();
            chipsViews.clear();
            fbContainer.removeAllViews();
            if (appDialogTagList != null && appDialogTagList.size() > 0) {
                // The spinner stays up while the repository reports tags still loading.
                if (!appRepository.isTagLoading())
                    changeProgressBarVisibility(false);

                for (AppDialogTag tagView : appDialogTagList) {
                    showTag(tagView);
                }
            } else {
                showEmptyTagList();
            }

            // Installs the layout animation once, on the first rebuild.
            setLayoutTransition();
        }
    }

    /**
     * Builds one chip whose delete button asks the presenter to confirm removal. showTag later
     * replaces this click listener with its own, whose selected flag can start as true.
     */
    private ChipsTagView makeChipTagView(AppDialogTag tag) {
        final ChipsTagView chipsTagView = new ChipsTagView(context);

        chipsTagView.setNameTag(tag.getName());
        chipsTagView.setBackgroundTag(R.drawable.dialog_tag_bubble);
        chipsTagView.showHideLeftIcon(false);
        chipsTagView.showButtonDelete(true);
        chipsTagView.setActionDelete(v -> filterTagsPresenter.onTapRemoveTag(tag));

        // A one-element array lets the lambda flip the flag, since captured locals must be
        // effectively final.
        final boolean[] selected = {false};
        chipsTagView.setOnClickListener(v -> {
            selected[0] = !selected[0];
            chipsTagView.setSelectedState(selected[0]);

            if (selected[0]) {
                filterTagsPresenter.addTag(tag.getName());
            } else {
                filterTagsPresenter.removeTag(tag.getName());
            }
        });

        return chipsTagView;
    }

    @Override
    public void changeProgressBarVisibility(boolean isVisible) {
        progress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        content.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showRemoveTagAlertDialog(AppDialogTag tag) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogLayout = getLayoutInflater().inflate(R.layout.remove_tag_dialog_alert_layout, null);
        String formatString = context.getString(R.string.format_remove_conversation_tag);
        formatString = String.format(formatString, tag.getName());

        SpannableStringBuilder str = new SpannableStringBuilder(formatString);

        // Bolds the text after the last "?" up to, but not including, the final character. For
        // example, with length 20 and "?" at 10, the span covers 11 to 19. Without any "?", start
        // is -1, so bolding begins at 0.
        int start = formatString.lastIndexOf("?");

        // Skips the span when nothing lies between those bounds.
        if (start + 1 < formatString.length() - 1)
            str.setSpan(new StyleSpan(Typeface.BOLD), start + 1, formatString.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        TextView descriptionTextView = dialogLayout.findViewById(R.id.remove_tag_description_tv);

        descriptionTextView.setText(str);

        View cancelButton = dialogLayout.findViewById(R.id.cancel_remove_tag_button);
        cancelButton.setOnClickListener(v -> {
            if (removeTagAlertDialog != null && removeTagAlertDialog.isShowing())
                removeTagAlertDialog.dismiss();
        });

        View removeButton = dialogLayout.findViewById(R.id.remove_tag_button);
        removeButton.setOnClickListener(v -> {
            // Success or failure comes back later through removeTag and showNotificationRemoveTag
            // or showNotificationRemoveTagFailed.
            filterTagsPresenter.onRemoveTag(tag);
            if (removeTagAlertDialog != null && removeTagAlertDialog.isShowing())
                removeTagAlertDialog.dismiss();
        });

        dialogBuilder.setView(dialogLayout);
        // Kept so the buttons' listeners can dismiss this dialog.
        removeTagAlertDialog = dialogBuilder.show();
    }

    @Override
    public void showNotificationRemoveTag(String tagName) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the keyboard before the snackbar is shown.
        inputMethodManager.hideSoftInputFromWindow(scrollContainer.getWindowToken(), 0);

        showSnackBar(scrollContainer, String.format(getString(R.string.format_remove_conversation_tag_done), tagName));
    }

    @Override
    public void showNotificationRemoveTagFailed() {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(scrollContainer.getWindowToken(), 0);
        showSnackBar(scrollContainer, getString(R.string.format_remove_conversation_tag_failed), getResources().getColor(R.color.notify_red));
    }

    @Override
    public void showNotInternetMessage() {
        errorIv.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_error_nowifi));
        titleErrorTextView.setText(getString(R.string.error_internet_not_available_short));
        descriptionErrorTextView.setText(getString(R.string.error_internet_not_available_description));

        errorView.setVisibility(View.VISIBLE);
        // An expanded sheet passes 1, giving the full container height; any other state passes 0,
        // giving the peek height.
        updateErrorLayoutHeight(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED ? 1 : 0);
    }

    @Override
    public void showAirplaneMessage() {
        errorIv.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_error_flightmode));
        titleErrorTextView.setText(getString(R.string.state_airplane_on));
        descriptionErrorTextView.setText(getString(R.string.error_flight_mode_description));

        errorView.setVisibility(View.VISIBLE);
        updateErrorLayoutHeight(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED ? 1 : 0);
    }

    @Override
    public void showSomeoneErrorMessage() {
        errorIv.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_error_warning));
        titleErrorTextView.setText(getString(R.string.error_something_went_wrong));
        descriptionErrorTextView.setText(getString(R.string.error_flight_mode_description));

        errorView.setVisibility(View.VISIBLE);
        updateErrorLayoutHeight(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED ? 1 : 0);
    }

    @Override
    public void connect() {
        // Only hides the error overlay; reloading is triggered elsewhere.
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void updateBottomSheetHeight() {
        updateErrorLayoutHeight(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED ? 1 : 0);
    }

    @Override
    public void showTag(AppDialogTag tag) {
        // The tag is recorded immediately, but its view is added later, when the main thread
        // receives the emission.
        chipsViews.add(tag);
        // makeChipTagView runs on the calling thread because Observable.just evaluates its
        // argument immediately; only the emission goes through the single thread before returning
        // to the main thread.
        compositeDisposable.add(Observable.just(makeChipTagView(tag))
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(chipsTagView -> {
                    // This flag and listener replace the ones set in makeChipTagView.
                    final boolean[] selected = {false};
                    chipsTagView.setOnClickListener(v -> {
                        selected[0] = !selected[0];
                        chipsTagView.setSelectedState(selected[0]);

                        if (selected[0]) {
                            filterTagsPresenter.addTag(tag.getName());
                        } else {
                            filterTagsPresenter.removeTag(tag.getName());
                        }
                    });

                    // Preselects the chip when its name equals any stored selected name; null
                    // entries are skipped.
                    if (selectedTags != null) {
                        for (String selectedTagName : selectedTags) {
                            if (selectedTagName != null && selectedTagName.equals(tag.getName())) {
                                selected[0] = true;
                                chipsTagView.setSelectedState(selected[0]);
                            }
                        }
                    }

                    // Chips are appended in emission order, which keeps them aligned with
                    // chipsViews.
                    fbContainer.addView(chipsTagView);
                }, err -> {
                    Log.e(TAG, err.toString());
                })
        );

    }

    @Override
    public void removeTag(AppDialogTag tag) {
        // Finds the first chip whose name matches and removes that one index from both lists;
        // without a match nothing changes.
        int idx = -1;
        for (AppDialogTag chipTagView : chipsViews) {
            if (chipTagView.getName().equals(tag.getName())) {
                idx = chipsViews.indexOf(chipTagView);
                break;
            }
        }
        if (idx >= 0) {
            chipsViews.remove(idx);
            fbContainer.removeViewAt(idx);
        }
    }

    @Override
    public void setEnableClearButton() {
        btnCleanTagFilter.setEnabled(true);
    }

    @Override
    public void setDisableClearButton() {
        btnCleanTagFilter.setEnabled(false);
    }

    /**
     * Runs only while no transition is set. After one second it installs CHANGING animations of
     * 100 ms without animating parent views.
     */
    private void setLayoutTransition() {
        if (fbContainer.getLayoutTransition() == null) {
            // Being in compositeDisposable, a rebuild within that second cancels it, and the next
            // rebuild schedules it again because the transition is still null.
            compositeDisposable.add(Observable.just(true)
                    .subscribeOn(Schedulers.newThread())
                    .take(1)
                    .delay(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                        LayoutTransition layoutTransition = new LayoutTransition();
                        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
                        layoutTransition.setDuration(100);
                        layoutTransition.setAnimateParentHierarchy(false);
                        fbContainer.setLayoutTransition(layoutTransition);
                    })
            );
        }
    }
}
