/*
 * Builds the admin picker at runtime. onCreate inflates the content and app-bar stubs, binds
 * views, wires the not-assigned row and asks the presenter to load. The presenter answers through
 * showAdminList, showSnackBar and finishActivity. The conversation and app ids read from the
 * intent are reused for every assignDialog call and for the retry action. Each row sends its own
 * admin id, or an empty one for the not-assigned row.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.constants.IntentKeys;
import io.zaldara.carrotquestchat.core.utils.files.ImageUtilsKt;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.mvp.presenters.AssignedAdminPresenter;
import io.zaldara.carrotquestchat.mvp.views.AssignedAdminView;
import io.zaldara.carrotquestchat.ui.views.IconTextCheckerView;
import io.zaldara.carrotquestchat.ui.views.ViewItemAdmin;

import java.util.List;

/**
 * Lists the app's admins for one conversation and ticks its assignee. The top row stands for
 * "not assigned". A tap assigns the conversation and closes the screen once the server accepts.
 */
public class AssignedAdminActivity extends NetworkStateActivity implements AssignedAdminView {

    @InjectPresenter
    AssignedAdminPresenter assignedAdminPresenter;

    private IconTextCheckerView itcNotAssigned;
    private LinearLayout llAdminsContainer;

    private String dialogId;
    private String appId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This injects the subclass's own fields, which the base class's injection does not reach.
        CarrotApp.getInstance().getAppComponent().inject(this);

        // There is no fallback: without the extra, dialogId is null and is passed on unchanged.
        dialogId = getIntent().getStringExtra(IntentKeys.ID_CONVERSATION);
        // An APP_ID extra takes priority; otherwise the id comes from the injected app, which the
        // base onCreate has already filled.
        appId = getIntent().hasExtra(IntentKeys.APP_ID) ? getIntent().getStringExtra(IntentKeys.APP_ID) : app.getAppId();

        // The stub must be inflated before ButterKnife.bind and the lookups below, because the
        // list and the not-assigned row live in this layout.
        ViewStub vsContent = findViewById(R.id.view_stub_for_content);
        vsContent.setLayoutResource(R.layout.list_with_two_card_view);
        View contentView = vsContent.inflate();

        ViewStub vsAppBar = findViewById(R.id.view_stub_for_appbar);
        vsAppBar.setLayoutResource(R.layout.appbar_base);
        // Inflating this stub supplies the toolbar and title looked up next.
        vsAppBar.inflate();

        // Binds the base views (error, progress, content, parent); the rest are looked up below.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar_base);
        ((TextView) findViewById(R.id.tv_title_toolbar)).setText(getString(R.string.assigned_admin_title));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only because setSupportActionBar ran on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The content, error and progress views share one background, so switching states does not
        // flash a different color.
        contentView.setBackgroundColor(context.getResources().getColor(R.color.background_whitesmoke));
        errorView.setBackgroundColor(context.getResources().getColor(R.color.background_whitesmoke));
        progressView.setBackgroundColor(context.getResources().getColor(R.color.background_whitesmoke));

        itcNotAssigned = findViewById(R.id.itc_base);
        llAdminsContainer = findViewById(R.id.ll_list);
        itcNotAssigned.setTitle(R.string.assigned_no_one);
        itcNotAssigned.setIconLeft(context.getResources().getDrawable(R.drawable.ic_unsorted));
        // An empty admin id removes the assignment.
        itcNotAssigned.setOnClickListener(v -> assignedAdminPresenter.assignDialog(dialogId, "", appId));

        // Starts the first load; the retry action calls the same method with the same ids.
        assignedAdminPresenter.onCreate(appId, dialogId);
    }

    @Override
    public void showAdminList(List<Admin> adminList, String assignedAdminId) {
        // Rows are rebuilt on every call.
        llAdminsContainer.removeAllViews();
        // A null or empty list hides the container. The not-assigned row still shows and is ticked
        // according to assignedAdminId.
        if (adminList != null && adminList.size() > 0) {
            llAdminsContainer.setVisibility(View.VISIBLE);
            for (Admin admin : adminList) {
                ViewItemAdmin adminView = new ViewItemAdmin(context);
                adminView.setName(admin.getName());
                // A null internal name is shown as an empty string.
                adminView.setInternalName(admin.getInternalName() == null ? "" : admin.getInternalName());
                // Rows without an avatar keep the view's default image.
                if (admin.getAvatar() != null)
                    ImageUtilsKt.load(context, admin.getAvatar(), adminView.getImageViewAvatar());
                adminView.setStatus(admin.getPresence());
                // admin.getId() must be non-null. A null assignedAdminId ticks no admin row.
                adminView.checkAdmin(admin.getId().equals(assignedAdminId));
                // Each listener captures its own admin, so a tap assigns that row's id.
                adminView.setOnClickListener(v -> assignedAdminPresenter.assignDialog(dialogId, admin.getId(), appId));
                llAdminsContainer.addView(adminView);
            }
        } else {
            llAdminsContainer.setVisibility(View.GONE);
        }
        // Example: a null or empty assignedAdminId ticks the not-assigned row. An id such as "a1"
        // that matches an admin ticks that admin's row instead.
        itcNotAssigned.showChecker(assignedAdminId == null || assignedAdminId.isEmpty());
    }

    @Override
    public void showSnackBar(String message) {
        // parentView comes from the base class's binding.
        showSnackBar(parentView, message);
    }

    @Override
    public void finishActivity() {
        // The presenter calls this once the server has accepted the assignment.
        finish();
    }

    @Override
    public boolean contentExist() {
        // Returns false whatever rows are currently shown.
        return false;
    }

    @Override
    public String getErrorMessage() {
        // The admin-list label is inserted into the try-again-later template.
        return String.format(getString(R.string.format_description_try_again_later), getString(R.string.admin_list));
    }

    @Override
    public View.OnClickListener tryAgainAction() {
        return view -> {
            // Switches back to content, then repeats onCreate's load with the same ids.
            showContent();
            assignedAdminPresenter.onCreate(appId, dialogId);
        };
    }

    @Override
    public void showConnected() {
        // Regaining the connection only shows content; it does not reload the list.
        showContent();
    }
}
