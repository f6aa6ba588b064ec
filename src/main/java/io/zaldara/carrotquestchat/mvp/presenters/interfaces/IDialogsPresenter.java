/*
 * Declares the calls a dialogs screen makes on its presenter: lifecycle steps from view creation,
 * which takes a LifecycleOwner, through resume and pause to destroy, plus app switching, search,
 * filter panel, filter selection and dialog-opening events.
 */
package io.zaldara.carrotquestchat.mvp.presenters.interfaces;

import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;

public interface IDialogsPresenter {
    void onCreateView(LifecycleOwner lifecycleOwner);

    void onResumeView();

    void onPauseView();

    void onDestroy();

    void onAppSelected(String previousAppId, LifecycleOwner viewLifecycleOwner);

    void onSearchDialogs(String queryString);

    void onShowFilters();

    void onHideFilters();

    void onOpenFiltersChannel(int position);

    void onOpenFiltersAdmin(int position);

    void onOpenFiltersTags(int position);

    void onAddFilters(HashMap<String, Object> filters);

    void onSelectFilters();

    void onCollapseSearchField(boolean isCollapse);

    void onStartSupportDialogs();

    void onOpenDialog();

    void onClearFilters();
}
