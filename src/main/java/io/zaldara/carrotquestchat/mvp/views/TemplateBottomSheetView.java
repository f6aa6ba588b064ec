/*
 * Declares the calls a template bottom sheet view receives: full and searched template lists, a
 * selection, two empty states, an empty-text resource id and a progress bar toggle.
 */
package io.zaldara.carrotquestchat.mvp.views;

import com.arellomobile.mvp.MvpView;

import io.zaldara.carrotquestchat.db.Template;

import java.util.List;

public interface TemplateBottomSheetView extends MvpView {
    void showTemplateList(List<Template> templateList);
    void showFoundTemplates(List<Template> templateList);
    void selectTemplate(Template template);
    void showEmptyList();
    void showEmptyResultSearch();
    void updateEmptyListText(int resourceStringId);
    void changeProgressBarVisibility(boolean isShowProgress);
}
