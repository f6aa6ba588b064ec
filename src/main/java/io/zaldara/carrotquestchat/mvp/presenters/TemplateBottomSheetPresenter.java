/*
 * Drives the saved-replies bottom sheet. On open it loads and watches the full list of templates
 * for an app, runs a delayed search while the user types, and goes back to the full list when the
 * query is cleared. searchDisposable holds whichever list or search subscription is current, so
 * each new query cancels the last one. isAllSavedRepliesOnScreen records which of the two modes is
 * showing. Every subscription is also added to compositeDisposable, which onDestroy disposes.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.db.Template;
import io.zaldara.carrotquestchat.domain.use_cases.saved_replies.GetSavedRepliesUseCaseKt;
import io.zaldara.carrotquestchat.domain.use_cases.saved_replies.SearchSavedRepliesUseCaseKt;
import io.zaldara.carrotquestchat.mvp.views.TemplateBottomSheetView;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.AppRepository;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@InjectViewState
public class TemplateBottomSheetPresenter extends MvpPresenter<TemplateBottomSheetView> {

    private static final String TAG = "TemplateBottomSheetPresenter";
    /**
     * With a value of 1, any non-empty query triggers a search.
     */
    private static final int MIN_SEARCHED_SYMBOLS_COUNT = 1;

    /**
     * Starts as true because the sheet opens on the full list. Only a started search sets it to
     * false.
     */
    private boolean isAllSavedRepliesOnScreen = true;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The latest list or search subscription, disposed whenever a new query arrives.
     */
    private Disposable searchDisposable = null;

    @Inject
    CarrotApp app;
    @Inject
    public AdminRepository adminRepository;
    @Inject
    public AppRepository appRepository;

    public TemplateBottomSheetPresenter() {
        CarrotApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The progress bar is turned on at first attach, before any list has been delivered.
        getViewState().changeProgressBarVisibility(true);
    }

    public void onStartSearchTemplates(CharSequence charSequence, String appId) {
        // Cancelling the previous work keeps a slower, older result from overwriting a newer one.
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }

        // Returns to the full list only when search results are showing and the query is null,
        // empty or too short. An empty query while the full list is showing starts nothing.
        if (!isAllSavedRepliesOnScreen && (charSequence == null || charSequence.toString().isEmpty() || charSequence.length() < MIN_SEARCHED_SYMBOLS_COUNT)) {
            showAllList(appId);
            isAllSavedRepliesOnScreen = true;
        } else {
            if (charSequence != null && charSequence.length() >= MIN_SEARCHED_SYMBOLS_COUNT) {
                // The 500 ms delay lets fast typing cancel pending searches. For example, if "a"
                // is followed by "b" within 500 ms, the disposal at the top of the next call drops
                // the "a" search and only "ab" runs.
                Disposable disposable = searchDisposable = SearchSavedRepliesUseCaseKt.searchSavedReplies(
                                Observable.just(true).delay(500, TimeUnit.MILLISECONDS).take(1),
                                appId,
                                charSequence.toString()
                        ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .take(1)
                        .subscribe(templates -> {
                            // A null or empty result shows the empty-search state.
                            if (templates == null || templates.isEmpty()) {
                                getViewState().showEmptyResultSearch();
                            } else {
                                getViewState().showFoundTemplates(templates);
                            }

                        }, e -> Log.e(TAG, e.toString()));
                compositeDisposable.add(disposable);
                // Switches to search mode, so clearing the query later reloads the full list.
                isAllSavedRepliesOnScreen = false;
            }
        }
    }

    public void onOpen(String appId) {
        showAllList(appId);
        // The empty-list text depends on the role: admins and super admins get one text and
        // operators another. A generic text is used when no repository is present.
        if (adminRepository != null) {
            if (adminRepository.getCurrentAdmin().isAdmin() || adminRepository.getCurrentAdmin().isASuperAdmin()) {
                getViewState().updateEmptyListText(R.string.saved_replies_empty_list_description_for_admin);
            } else {
                getViewState().updateEmptyListText(R.string.saved_replies_empty_list_description_for_operator);
            }
        } else {
            getViewState().updateEmptyListText(R.string.saved_replies_empty_list_description);
        }
    }

    private void showAllList(String appId) {
        // Falls back to the app component when the injected repository is null.
        if (appRepository == null) {
            appRepository = CarrotApp.getInstance().getAppComponent().getAppRepository();
        }
        // Asks the repository to load this app's templates from the network.
        appRepository.loadTemplatesFromNetwork(appId);
        if (adminRepository == null) {
            adminRepository = CarrotApp.getInstance().getAppComponent().getAdminRepository();
        }
        // The subscription is also stored in searchDisposable, so the next query cancels the list
        // updates.
        CompositeDisposable composite = compositeDisposable;
        // There is no take(1) here, so every list the use case emits updates the view until a new
        // query or the set disposes it.
        Disposable disposable = searchDisposable = GetSavedRepliesUseCaseKt.getSavedReplies(Observable.just(true), appId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> Log.e(TAG, e.toString()))
                .doOnNext(list -> {
                    // An empty list shows the empty state; otherwise the list is displayed.
                    if (list.isEmpty()) {
                        getViewState().showEmptyList();
                    } else {
                        getViewState().showTemplateList(list);
                    }
                })
                .subscribe();
        composite.add(disposable);
    }


    /**
     * Passes the chosen template straight to the view.
     */
    public void onSelect(Template template) {
        getViewState().selectTemplate(template);
    }

    @Override
    public void onDestroy() {
        // Disposing cancels every pending search and list subscription before the presenter is
        // destroyed.
        if (compositeDisposable != null ) {
            compositeDisposable.dispose();
            compositeDisposable.clear();
        }
        super.onDestroy();
    }
}
