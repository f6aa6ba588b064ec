/*
 * Backs a bottom sheet where the user picks dialog tags to filter by, searches them and deletes
 * them. Selected tag names live in selectedTags and move in and out as one comma-joined string
 * through setSelectedTags and createTagFilter. onCreate starts a network load of tags and, after a
 * short delay, observes the stored tag list, which feeds updateTagList and reapplies any pending
 * search. Deleting goes through a confirmation step, then the removal use case. On success it
 * updates the view, the selection, the repository and the conversations that carry the tag.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.db.AppDialogTag;
import io.zaldara.carrotquestchat.domain.use_cases.conversations.RemoveTagConversationUseCaseKt;
import io.zaldara.carrotquestchat.mvp.views.FilterTagsView;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class FilterTagsPresenter extends BaseBottomSheetPresenter<FilterTagsView> {

    // Dependencies
    @Inject
    AppRepository appRepository;
    @Inject
    CarrotApp app;
    @Inject
    Context context;

    /**
     * Null until setSelectedTags gets a non-empty string or addTag runs, so getSelectedTags may
     * return null. The other methods check for null first.
     */
    private List<String> selectedTags;

    /**
     * Last text passed to onSearchTags, kept so a refreshed tag list is filtered again rather than
     * shown in full. An empty value means no search is active.
     */
    private String currentSearchString = "";

    public FilterTagsPresenter() {
        CarrotApp.getInstance().getAppComponent().inject(this);
    }

    public void onCreate(LifecycleOwner lifecycleOwner) {

        // Requests page 1. Any result of this call is dropped; what the view shows comes from the
        // list observed below.
        appRepository.loadDialogTagsFromNetwork(app.getAppId(), 1);

        // Waits 900 ms, then switches to the main thread and starts observing the stored tags tied
        // to lifecycleOwner. A single-item source with take(1) makes this fire once. The
        // subscription is added to the base class's composite disposable.
        getCompositeDisposable().add(Observable.just(true)
                .subscribeOn(Schedulers.io())
                .delay(900, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(it -> {
                    appRepository.loadAppDialogTags(app.getAppId()).observe(lifecycleOwner, this::updateTagList);
                }));
    }

    public List<String> getSelectedTags() {
        return selectedTags;
    }

    /**
     * Parses a comma-joined filter: "a,b" gives [a, b], and "a,a" keeps both entries. An empty
     * string leaves the current selection unchanged rather than clearing it. The ArrayList copy
     * makes the list growable, which the Arrays.asList result is not.
     */
    public void setSelectedTags(String tagFilter) {
        if (!tagFilter.isEmpty()) {
            String[] arrayTags = tagFilter.split(",");
            selectedTags = new ArrayList<>(Arrays.asList(arrayTags));
        }
    }

    public void addTag(String tag) {
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        }
        // A tag that is already selected is not added again.
        if (!selectedTags.contains(tag)) {
            selectedTags.add(tag);
        }
        // Always true after the step above, so every addTag call enables the clear button.
        if (selectedTags.size() > 0) {
            getViewState().setEnableClearButton();
        }
    }

    public void removeTag(String tag) {
        if (selectedTags != null && selectedTags.contains(tag)) {
            selectedTags.remove(tag);
        }
        // The clear button is disabled when nothing is left, and also when no selection ever
        // existed.
        if (selectedTags == null || selectedTags.size() == 0) {
            getViewState().setDisableClearButton();
        }
    }

    public void clearSelectedTag() {
        // Sends nothing to the view, unlike removeTag, so the clear button keeps its current
        // state.
        if (selectedTags != null) {
            selectedTags.clear();
        }
    }

    /**
     * Inverse of setSelectedTags: [a, b, c] becomes "a,b,c", with commas only between items. A
     * null or empty selection yields an empty string.
     */
    public String createTagFilter() {
        StringBuilder stringTagFilter = new StringBuilder();
        if (selectedTags != null) {
            for (int i = 0; i < selectedTags.size(); i++) {
                stringTagFilter.append(selectedTags.get(i));
                if (i < selectedTags.size() - 1) {
                    stringTagFilter.append(",");
                }
            }
        }
        return stringTagFilter.toString();
    }

    /**
     * A null or empty list shows the empty state and resizes the sheet. Otherwise an active search
     * is rerun against the repository instead of showing the full list.
     */
    private void updateTagList(List<AppDialogTag> appDialogTagList) {
        if (appDialogTagList != null && appDialogTagList.size() > 0) {
            if (currentSearchString.isEmpty()) {
                getViewState().showTagList(appDialogTagList);
            } else {
                onSearchTags(currentSearchString);
            }
        } else {
            getViewState().showEmptyTagList();
            getViewState().updateBottomSheetHeight();
        }
    }

    public void onSearchTags(CharSequence searchString) {
        currentSearchString = searchString.toString();
        // The repository returns the list directly, so this query runs on the calling thread.
        List<AppDialogTag> appDialogTagsStartWith = appRepository.getAppDialogTagsStartWith(String.valueOf(app.getAppId()), searchString);
        if (appDialogTagsStartWith != null && appDialogTagsStartWith.size() > 0) {
            getViewState().showTagList(appDialogTagsStartWith);
        } else {
            getViewState().showEmptyTagList();
            getViewState().updateBottomSheetHeight();
        }
    }

    public void onTapRemoveTag(AppDialogTag appDialogTag) {
        if (appDialogTag != null) {
            // Only opens the confirmation dialog; the deletion itself is in onRemoveTag.
            getViewState().showRemoveTagAlertDialog(appDialogTag);
        }
    }

    public void onRemoveTag(AppDialogTag appDialogTag) {

        // Runs the removal use case on the io scheduler and handles its result on the main thread.
        // take(1) stops the chain after the first emitted tag.
        RemoveTagConversationUseCaseKt.removeTag(Observable.just(appDialogTag))
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppDialogTag>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AppDialogTag appDialogTagRemoved) {
                        // The null branch reports the same failure as onError.
                        if (appDialogTagRemoved != null) {
                            getViewState().showNotificationRemoveTag(appDialogTagRemoved.getName());
                            getViewState().removeTag(appDialogTagRemoved);
                            // Removed by name, because the selection holds tag names, not tag
                            // objects.
                            if (selectedTags != null && selectedTags.size() > 0) {
                                selectedTags.remove(appDialogTagRemoved.getName());
                            }
                            // The local copy is deleted after the view is updated. A second chain
                            // then strips the tag from conversations.
                            appRepository.removeTag(appDialogTagRemoved);

                            RemoveTagConversationUseCaseKt.deleteTagFromConversation(Observable.just(true), appDialogTagRemoved)
                                    .take(1)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Boolean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Boolean isRemoved) {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Errors here are only logged; the tag was already
                                            // removed and the removal already reported to the
                                            // user.
                                            Log.e("FilterTagsPresenter", e.toString());
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });

                        } else {
                            getViewState().showNotificationRemoveTagFailed();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the removal use case shows the same failure notice as a
                        // null result.
                        getViewState().showNotificationRemoveTagFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
