/*
 * Supplies admin lists to the filter-admins view, either a list given by the caller or one read
 * from AdminRepository by name prefix. It also exposes the current admin's id and avatar. Fields
 * are injected in the constructor.
 */
package io.zaldara.carrotquestchat.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.mvp.views.FilterAdminsView;
import io.zaldara.carrotquestchat.repository.AdminRepository;

import java.util.List;

import javax.inject.Inject;

@InjectViewState
public class FilterAdminsPresenter extends MvpPresenter<FilterAdminsView> {
    @Inject AdminRepository adminRepository;
    @Inject CarrotApp app;

    public FilterAdminsPresenter() {
        CarrotApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().changeProgressBarVisibility(true);
    }

    public void setAdminList(List<Admin> adminList, String assignedAdminId, String filterNotAssigned) {

        // A caller-given list is always shown with true as the third argument.
        getViewState().showAdminList(adminList, true, assignedAdminId, filterNotAssigned);
    }

    /**
     * Queries admins of the current app whose names start with startWith. The flag is true only
     * for an empty prefix, so "" passes true and "An" passes false. startWith must not be null.
     */
    public void setAdminList(CharSequence startWith, String assignedAdminId, String filterNotAssigned) {
        String appId = String.valueOf(app.getAppId());
        List<Admin> filterAdminList = adminRepository.getAdminNameStartWith(appId, startWith);

        getViewState().showAdminList(filterAdminList, startWith.toString().isEmpty(), assignedAdminId, filterNotAssigned);
    }

    /**
     * Returns null instead of throwing when the repository or its current admin is missing. It
     * also logs an exception whose message names which one was missing, so callers must handle
     * null.
     */
    public String getCurrentAdminId() {
        String msg;
        if (adminRepository != null && adminRepository.getCurrentAdmin() != null)
            return adminRepository.getCurrentAdmin().getId();

        msg = "adminRepository is NULL";
        // Overwrites the first message only when the repository exists, so a null repository keeps
        // "adminRepository is NULL".
        if (adminRepository != null) msg = "adminRepository.getCurrentAdmin() == NULL";
        Log.ex(new Exception(msg));
        return null;
    }

    /**
     * Same null checks as getCurrentAdminId but silent: returns null without logging.
     */
    public String getCurrentAdminIcon() {
        String avatar = null;
        if (adminRepository != null && adminRepository.getCurrentAdmin() != null)
            avatar = adminRepository.getCurrentAdmin().getAvatar();

        return avatar;
    }
}
