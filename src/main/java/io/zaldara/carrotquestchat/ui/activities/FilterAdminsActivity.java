/*
 * A bottom-sheet picker that chooses which assigned admin the dialog list is filtered by. The
 * current filter comes in as two string extras, "assigned" (an admin id, "" for everyone, "0" for
 * not assigned) and "include_not_assigned" ("true" or "false"). Four preset rows and a searchable
 * list of admins are shown. Admins come from AdminRepository as observable data. The presenter
 * filters them by the search text and calls back showAdminList to rebuild the rows. Picking any
 * row returns the new pair as the same two extras with RESULT_OK and closes the sheet.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.core.utils.files.ImageUtilsKt;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.mvp.presenters.FilterAdminsPresenter;
import io.zaldara.carrotquestchat.mvp.views.FilterAdminsView;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.ui.views.IconTextCheckerView;
import io.zaldara.carrotquestchat.ui.views.ViewItemAdmin;

import java.util.List;

import javax.inject.Inject;

public class FilterAdminsActivity extends BaseBottomSheetActivity implements FilterAdminsView {

    @InjectPresenter
    FilterAdminsPresenter filterAdminsPresenter;

    @BindView(R.id.list_admins)
    LinearLayout listAdmins;
    @BindView(R.id.cv_other_dialogs)
    CardView cvOtherDialogs;
    @BindView(R.id.cv_admins)
    CardView cvAdmins;
    @BindView(R.id.itc_all_admins)
    IconTextCheckerView itcAllDialogs;
    @BindView(R.id.itc_not_assigned)
    IconTextCheckerView itcNotAssigned;
    @BindView(R.id.itc_my_dialogs)
    IconTextCheckerView itcMyDialogs;
    @BindView(R.id.itc_my_and_not_assigned)
    IconTextCheckerView itcMyAndNotAssigned;

    @Inject
    AdminRepository adminRepository;

    private View content;

    /**
     * Start as "" but are replaced in onCreate by the intent extras; getStringExtra returns null
     * when an extra is missing.
     */
    private String assignedAdminId = "";
    private String filterNotAssigned = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base activity's
        // onCreate runs.
        super.setDefaultSearchState(true);
        super.onCreate(savedInstanceState);
        // Injection fills adminRepository, which is used at the end of this method.
        CarrotApp.getInstance().getAppComponent().inject(this);

        ViewStub stub = findViewById(R.id.vs_for_content_bottom_sheet);
        stub.setLayoutResource(R.layout.content_filter_admins);
        // content is kept so changeProgressBarVisibility can swap it with the progress view.
        content = stub.inflate();

        // Binding comes after inflation because the list and preset rows live in
        // content_filter_admins.
        ButterKnife.bind(this);
        baseInit();

        etSearch.setHint(R.string.search_on_admins);
        assignedAdminId = getIntent().getStringExtra("assigned");
        filterNotAssigned = getIntent().getStringExtra("include_not_assigned");

        itcAllDialogs.setIconLeft(context.getResources().getDrawable(R.drawable.ic_all_admins));
        // "All" means no admin id plus unassigned dialogs: ("", "true").
        itcAllDialogs.setOnClickListener(view -> setFilterAndFinish("", "true"));

        itcNotAssigned.setIconLeft(context.getResources().getDrawable(R.drawable.ic_unsorted));
        // "Not assigned" is id "0" with the flag "true".
        itcNotAssigned.setOnClickListener(view -> setFilterAndFinish("0", "true"));

        String currentAdminIcon = filterAdminsPresenter.getCurrentAdminIcon();
        // The avatar is loaded only when the presenter returns a non-empty icon address; otherwise
        // the icon stays in its layout default state.
        if (currentAdminIcon != null && !currentAdminIcon.isEmpty()) {
            itcMyAndNotAssigned.getIconLeft().setVisibility(View.VISIBLE);
            itcMyAndNotAssigned.getIconContainer().setVisibility(View.VISIBLE);
            ImageUtilsKt.loadCircleImage(context,
                    currentAdminIcon, itcMyAndNotAssigned.getIconLeft());
        }
        itcMyAndNotAssigned.setIconBubbleAvatar(context.getResources().getDrawable(R.drawable.ic_unsorted_with_border));
        // Current admin's id with "true" means my dialogs plus unassigned ones; the id is read
        // when the row is tapped, not now.
        itcMyAndNotAssigned.setOnClickListener(view -> setFilterAndFinish(
                filterAdminsPresenter.getCurrentAdminId(), "true"));

        if (currentAdminIcon != null && !currentAdminIcon.isEmpty()) {
            itcMyDialogs.getIconLeft().setVisibility(View.VISIBLE);
            itcMyDialogs.getIconContainer().setVisibility(View.VISIBLE);
            ImageUtilsKt.loadCircleImage(context,
                    currentAdminIcon, itcMyDialogs.getIconLeft());
        }
        // Same id with "false" means only dialogs assigned to the current admin.
        itcMyDialogs.setOnClickListener(view -> setFilterAndFinish(
                filterAdminsPresenter.getCurrentAdminId(), "false"));

        // The observer is tied to this activity's lifecycle; each new admin list is passed to the
        // presenter together with the filter from the intent.
        adminRepository.loadAll(app.getAppId())
                .observe(this, list -> filterAdminsPresenter.setAdminList(list, assignedAdminId, filterNotAssigned));
    }

    /**
     * Sends the presenter an empty search text with the new pair, then returns that pair to the
     * caller. For example, tapping "Not assigned" gives assigned="0", include_not_assigned="true".
     */
    private void setFilterAndFinish(String filterAssigned, String filterNotAssigned) {
        filterAdminsPresenter.setAdminList("", filterAssigned, filterNotAssigned);

        Intent intent = new Intent();
        intent.putExtra("assigned", filterAssigned);
        intent.putExtra("include_not_assigned", filterNotAssigned);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Every keystroke filters again against the filter the sheet was opened with; that pair
        // does not change while the sheet is open.
        filterAdminsPresenter.setAdminList(s, assignedAdminId, filterNotAssigned);
    }

    @Override
    public void showAdminList(final List<Admin> adminList, final boolean isEmptyEditText,
                              final String assignedAdminId, final String filterNotAssigned) {
        // Rows from the previous call are dropped before the list is rebuilt.
        listAdmins.removeAllViews();

        // Rows are built when the search box is empty or the filtered list has entries; otherwise
        // only the preset card shows and the admin card is hidden.
        if (isEmptyEditText || (adminList != null && adminList.size() > 0)) {
            for (Admin admin : adminList) {
                if (admin == null) continue;
                ViewItemAdmin adminView = new ViewItemAdmin(context);
                adminView.setName(admin.getName());
                String internalName = admin.getInternalName();
                // A null internal name is shown as empty text.
                if (internalName == null) internalName = "";
                adminView.setInternalName(internalName);
                String avatar = admin.getAvatar();
                if (avatar != null)
                    ImageUtilsKt.load(context, avatar, adminView.getImageViewAvatar());
                adminView.setStatus(admin.getPresence());
                // An admin row is checked only for an "only this admin" filter. Example:
                // assigned="42" with "false" checks admin 42; the same id with "true" checks no
                // admin row.
                adminView.checkAdmin("false".equals(filterNotAssigned) &&
                        !TextUtils.isEmpty(assignedAdminId) && assignedAdminId.equals(admin.getId()));

                // Tapping an admin selects only that admin's dialogs.
                adminView.setOnClickListener(view -> setFilterAndFinish(admin.getId(), "false"));

                // The current admin's own row is built but not added, since the "my dialogs"
                // presets stand for it.
                if (!admin.getId().equals(filterAdminsPresenter.getCurrentAdminId())) {
                    listAdmins.addView(adminView);
                }
            }

            // Preset options are shown only while the search text is empty.
            cvOtherDialogs.setVisibility(isEmptyEditText ? View.VISIBLE : View.GONE);
            // The admin card hides when no rows were added, for example when the only match is the
            // current admin.
            cvAdmins.setVisibility(listAdmins.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        } else {
            cvOtherDialogs.setVisibility(View.VISIBLE);
            cvAdmins.setVisibility(View.GONE);
        }

        // Exactly the preset whose pair matches gets a check. Example: assigned equal to the
        // current admin's id with "true" checks only "my and not assigned".
        itcAllDialogs.showChecker("".equals(assignedAdminId) && "true".equals(filterNotAssigned));
        itcNotAssigned.showChecker("0".equals(assignedAdminId) && "true".equals(filterNotAssigned));
        itcMyAndNotAssigned.showChecker(filterAdminsPresenter.getCurrentAdminId().equals(assignedAdminId) &&
                "true".equals(filterNotAssigned));
        itcMyDialogs.showChecker(filterAdminsPresenter.getCurrentAdminId().equals(assignedAdminId) &&
                "false".equals(filterNotAssigned));

        // Once the rows are built, the progress view gives way to the content.
        changeProgressBarVisibility(false);
    }

    @Override
    public void changeProgressBarVisibility(boolean isShowProgress) {
        // Progress and content are never visible together.
        progress.setVisibility(isShowProgress ? View.VISIBLE : View.GONE);
        content.setVisibility(isShowProgress ? View.GONE : View.VISIBLE);
    }
}
