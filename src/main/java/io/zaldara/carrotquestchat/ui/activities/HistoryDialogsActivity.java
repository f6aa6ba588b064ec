/*
 * Shows the past dialogs of one user, whose id comes from the intent, under a title bar with that
 * user's name, avatar and presence. onCreate sets things up in a fixed order: injection, intent
 * extras, inflating two view stubs, view binding, and then presenters, observers and the list
 * adapter. The list presenter loads data per app id, while the repository's LiveData feeds the
 * adapter, and the title-bar presenter drives the set* view callbacks. Loading is repeated on
 * retry and on every reconnect, and a dialog missing from the repository is opened for a result so
 * it can be dropped on return.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.constants.IntentKeys;
import io.zaldara.carrotquestchat.core.utils.GraphicUtils;
import io.zaldara.carrotquestchat.core.utils.files.ImageUtilsKt;
import io.zaldara.carrotquestchat.mvp.presenters.HistoryDialogsPresenter;
import io.zaldara.carrotquestchat.mvp.presenters.HistoryDialogsTitleBarPresenter;
import io.zaldara.carrotquestchat.mvp.views.HistoryDialogsTitleBarView;
import io.zaldara.carrotquestchat.mvp.views.HistoryDialogsView;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;
import io.zaldara.carrotquestchat.sdk.Events;
import io.zaldara.carrotquestchat.ui.adapters.HistoryDialogsRecyclerViewAdapter;
import io.zaldara.carrotquestchat.ui.views.AvatarView;

import javax.inject.Inject;

public class HistoryDialogsActivity extends NetworkStateActivity implements HistoryDialogsView, HistoryDialogsTitleBarView {

    /**
     * Request code that marks a return from MessagesActivity when it was opened for a dialog
     * missing from the repository.
     */
    private static final int REQUEST_LOAD_DIALOG = 100;
    /**
     * Because the field is static, the id outlives this activity instance and is shared by all
     * instances; it stays null until a missing dialog is opened.
     */
    private static String SAVED_DIALOG_ID = null;

    @BindView(R.id.tv_assigned)
    TextView tvTitle;
    @BindView(R.id.toolbar_messages)
    Toolbar toolbar;
    @BindView(R.id.rv_history_dialogs)
    RecyclerView rvHistoryDialogs;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_avatar)
    AvatarView ivUserAvatar;

    @InjectPresenter
    HistoryDialogsPresenter historyDialogsPresenter;
    @InjectPresenter
    HistoryDialogsTitleBarPresenter historyDialogsTitleBarPresenter;

    @Inject
    DialogRepository dialogRepository;

    @Inject
    UserRepository userRepository;

    private String appId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the intent is read, because the app-id fallback below and both
        // repositories are injected fields.
        CarrotApp.getInstance().getAppComponent().inject(this);

        final String user_id = getIntent().getStringExtra(IntentKeys.ID_USER);
        // If there is no APP_ID extra, the app id comes from the injected app object.
        appId = getIntent().hasExtra(IntentKeys.APP_ID) ? getIntent().getStringExtra(IntentKeys.APP_ID) : app.getAppId();

        ViewStub viewStub = findViewById(R.id.view_stub_for_content);
        viewStub.setLayoutResource(R.layout.content_history_dialogs);
        View view = viewStub.inflate();

        ViewStub toolbarViewStub = (ViewStub) findViewById(R.id.view_stub_for_appbar);
        toolbarViewStub.setLayoutResource(R.layout.appbar_messages);
        toolbarViewStub.inflate();

        // Binding comes after both stubs are inflated, because the toolbar, title, list and avatar
        // views live in the inflated layouts and could not be found earlier.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        view.setBackgroundColor(context.getResources().getColor(R.color.background_whitesmoke));
        progressView.setBackgroundColor(context.getResources().getColor(R.color.background_whitesmoke));

        historyDialogsPresenter.setUserId(user_id);
        historyDialogsTitleBarPresenter.setUser(user_id);
        tvTitle.setText(getString(R.string.dialogs_history));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_13));

        // Null or empty presence values are ignored, so the status shown keeps its last non-empty
        // value.
        userRepository.loadPresence(user_id).observe(this, presence -> {
            if (!TextUtils.isEmpty(presence))
                historyDialogsTitleBarPresenter.setUserStatus(presence);
        });

        rvHistoryDialogs.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        rvHistoryDialogs.setLayoutManager(mLayoutManager);
        HistoryDialogsRecyclerViewAdapter rvAdapter = new HistoryDialogsRecyclerViewAdapter();
        rvHistoryDialogs.setAdapter(rvAdapter);
        rvAdapter.setCardClickListener(new HistoryDialogsRecyclerViewAdapter.OnCardClickListener() {
            @Override
            public void onOpenDialog(String dialogId) {
                final Intent intent = new Intent(context, MessagesActivity.class);
                intent.putExtra(IntentKeys.ID_CONVERSATION, dialogId);
                intent.putExtra(IntentKeys.APP_ID, appId);
                // A dialog unknown to the repository is opened for a result and its id is
                // remembered, so onActivityResult can have the presenter remove it afterwards; a
                // known dialog opens normally.
                if (dialogRepository.getBy(dialogId) == null) {
                    SAVED_DIALOG_ID = dialogId;
                    context.startActivityForResult(intent, REQUEST_LOAD_DIALOG);
                } else {
                    context.startActivity(intent);
                }
            }
        });
        historyDialogsPresenter.loadData(appId);

        // The adapter is refreshed each time the repository's history-dialogs LiveData emits, and
        // only while this activity is at least started.
        dialogRepository.getHistoryDialogs().observe(this, rvAdapter::setItems);
        Events.getInstance().track("Mobile \u0438\u0441\u0442\u043e\u0440\u0438\u044f \u0434\u0438\u0430\u043b\u043e\u0433\u043e\u0432 - \u043f\u0435\u0440\u0435\u0445\u043e\u0434", appId);
    }

    @Override
    public boolean contentExist() {
        // Returns false in every case.
        return false;
    }

    @Override
    public String getErrorMessage() {
        // The try-again format string receives the dialogs-history string as its argument.
        return String.format(getString(io.zaldara.carrotquestchat.R.string.format_description_try_again_later), getString(io.zaldara.carrotquestchat.R.string.history_of_dialogs));
    }

    @Override
    public View.OnClickListener tryAgainAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry reloads with the same app id that onCreate read.
                historyDialogsPresenter.loadData(appId);
            }
        };
    }

    @Override
    public void setUserAvatar(String url) {
        ImageUtilsKt.load(context, url, ivUserAvatar.getImageViewAvatar());
    }

    @Override
    public void setUserAnimalAvatar(int color, int drawableRes) {
        // Dimensions come back in pixels as floats and are truncated to int for the circle size.
        // The icon goes on the inner image, and the colored circle becomes the background of the
        // whole avatar view.
        final Drawable shape = GraphicUtils.getCircleDrawableFromColor(context, (int) context.getResources().getDimension(R.dimen.user_avatar_width), (int) context.getResources().getDimension(R.dimen.user_avatar_height), color);
        ivUserAvatar.getImageViewAvatar().setImageDrawable(AppCompatResources.getDrawable(context, drawableRes));
        GraphicUtils.setBackgroundView(ivUserAvatar, shape);
    }

    @Override
    public void setUserStatus(String status) {
        ivUserAvatar.setStatus(status);
    }

    @Override
    public void setUserName(String name) {
        tvUserName.setText(name);
    }

    @Override
    public void showConnected() {
        super.showConnected();
        // Every reconnect reloads the list after the base class has handled the state change.
        historyDialogsPresenter.loadData(appId);
    }

    public String getAppId() {
        return appId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code is checked, so the saved dialog is removed whatever the result
        // code; if no id was saved, the presenter receives null.
        if (requestCode == REQUEST_LOAD_DIALOG) {
            historyDialogsPresenter.deleteLoadedDialog(SAVED_DIALOG_ID);
        }
    }
}
