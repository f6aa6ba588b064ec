/*
 * Shows and edits one visitor's card, identified by the user id (and an optional app id) taken
 * from the launching intent. onCreate inflates the content and app bar stubs, finds the card's
 * views and wires their listeners to the presenter. It then starts the presenter and subscribes to
 * the repository's stored lists, forwarding each emission to the presenter. The show and hide
 * methods of IUserCardView redraw one section each. Custom property values are edited in a dialog
 * that only closes when the presenter calls showHideAlertDialog(false).
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.android.flexbox.FlexboxLayout;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.constants.IntentKeys;
import io.zaldara.carrotquestchat.db.Admin;
import io.zaldara.carrotquestchat.db.Tag;
import io.zaldara.carrotquestchat.db.UserCustomProperty;
import io.zaldara.carrotquestchat.db.UserNote;
import io.zaldara.carrotquestchat.db.UserSegment;
import io.zaldara.carrotquestchat.db.UserSocialNetwork;
import io.zaldara.carrotquestchat.db.UserSystemProperty;
import io.zaldara.carrotquestchat.db.UserTag;
import io.zaldara.carrotquestchat.mvp.presenters.UserCardPresenter;
import io.zaldara.carrotquestchat.mvp.views.IUserCardView;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;
import io.zaldara.carrotquestchat.ui.views.ChipsTagView;
import io.zaldara.carrotquestchat.ui.views.EditTextWithButtonView;
import io.zaldara.carrotquestchat.ui.views.NoteView;
import io.zaldara.carrotquestchat.ui.views.PropertyView;
import io.zaldara.carrotquestchat.ui.views.SegmentView;
import io.zaldara.carrotquestchat.ui.views.SocialNetworkView;
import io.zaldara.carrotquestchat.ui.views.TextWithSwitchView;
import io.zaldara.carrotquestchat.ui.views.UserCardView;

import java.util.List;

/**
 * A visitor's card: contacts, presence, local time, properties, segments, tags, notes and mailing
 * and ban switches. The stored lists come from UserRepository and go through the presenter, which
 * also reloads the user from the server. Notes, the property picker and the conversation history
 * open their own screens.
 */
public class UserCardActivity extends NetworkStateActivity implements IUserCardView {

    /**
     * Request code for the property picker; onActivityResult reacts only to this code.
     */
    private static final int REQUEST_SELECT_PROPERTY = 1;

    /**
     * Assigned through the generated binder, which looks the field up by the name
     * userCardPresenter, so renaming the field breaks that binding.
     */
    @InjectPresenter
    UserCardPresenter userCardPresenter;

    private UserCardView userCardView;
    private PropertyView pvLocalTime;
    private PropertyView pvGeoLocation;
    private PropertyView pvCurrentUrl;
    private LinearLayout llNotes;
    private LinearLayout llSocialNetworks;
    private LinearLayout llSystemProps;
    private LinearLayout llCustomProps;
    private FlexboxLayout fblSegments;
    private FlexboxLayout fblTags;
    private EditTextWithButtonView etBtnAddTag;
    private TextWithSwitchView twsUnsubscribed;
    private TextWithSwitchView twsBanned;

    /**
     * Holds the last dialog built by showPropertyDialog; it stays null until the first edit, which
     * showHideAlertDialog guards against.
     */
    private AlertDialog propertyDialog;

    private String userId;
    private String appId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens before the first read of app and context below.
        CarrotApp.getInstance().getAppComponent().inject(this);
        userId = getIntent().getStringExtra(IntentKeys.ID_USER);
        // When the intent carries no APP_ID extra, the current app's id is used instead, and that
        // value is later passed on to HistoryDialogsActivity.
        appId = getIntent().hasExtra(IntentKeys.APP_ID) ? getIntent().getStringExtra(IntentKeys.APP_ID) : app.getAppId();

        ViewStub contentStub = findViewById(R.id.view_stub_for_content);
        contentStub.setLayoutResource(R.layout.content_user_card);
        // The content stub is inflated before ButterKnife.bind and the lookups that follow, since
        // its views do not exist until then.
        View contentView = contentStub.inflate();

        ViewStub appBarStub = findViewById(R.id.view_stub_for_appbar);
        appBarStub.setLayoutResource(R.layout.appbar_base);
        // The app bar layout has to be inflated before the toolbar and title lookups just below.
        appBarStub.inflate();

        // Binds the base views (error, progress, content, parent); the card's own views are looked
        // up below.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar_base);
        ((TextView) findViewById(R.id.tv_title_toolbar)).setText(getString(R.string.user_card_title));
        setSupportActionBar(toolbar);
        // setSupportActionBar has just been called, so the action bar is present here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        contentView.setBackgroundColor(context.getResources().getColor(R.color.background_whitesmoke));

        userCardView = findViewById(R.id.user_card_view);
        pvLocalTime = findViewById(R.id.pv_local_time);
        pvGeoLocation = findViewById(R.id.pv_geo_location);
        pvCurrentUrl = findViewById(R.id.pv_current_url);
        llNotes = findViewById(R.id.ll_notes);
        llSocialNetworks = findViewById(R.id.ll_social_networks);
        llSystemProps = findViewById(R.id.ll_system_props);
        llCustomProps = findViewById(R.id.ll_custom_props);
        fblSegments = findViewById(R.id.fbl_segments);
        fblTags = findViewById(R.id.fbl_user_tags);
        etBtnAddTag = findViewById(R.id.etbtn_add_user_tag);
        twsUnsubscribed = findViewById(R.id.tws_unsubscribed);
        twsBanned = findViewById(R.id.tws_banned);

        userCardView.setUserId(userId);
        userCardView.setAppId(appId);
        pvLocalTime.setPropertyName(R.string.local_time);
        pvGeoLocation.setPropertyName(R.string.geo_location);
        pvCurrentUrl.setPropertyName(R.string.current_url);
        twsUnsubscribed.setTitle(R.string.unsubscribed_from_mailings);
        twsBanned.setTitle(R.string.user_banned);
        // Listeners go first: setChecked with a silent listener calls the one set here.
        twsUnsubscribed.setOnChangeListener((v, isChecked) -> {
            // Only checking the switch unsubscribes; unchecking it does nothing, and
            // showMailListsStatus disables the switch once the user is unsubscribed.
            if (isChecked) userCardPresenter.unsubscribe();
        });
        // Unlike mailings, the ban switch forwards both directions, banning or unbanning.
        twsBanned.setOnChangeListener((v, isChecked) -> userCardPresenter.ban(isChecked));
        etBtnAddTag.setOnSaveTagListener((v, tagText) -> userCardPresenter.addUserTag(tagText));

        findViewById(R.id.tv_notes_title).setOnClickListener(v -> {
            Intent intent = new Intent(context, NotesActivity.class);
            intent.putExtra(IntentKeys.ID_USER, userId);
            startActivity(intent);
        });
        // The chosen property name comes back through onActivityResult.
        findViewById(R.id.btn_add_custom_property).setOnClickListener(v ->
                startActivityForResult(new Intent(context, SelectCustomPropertyActivity.class), REQUEST_SELECT_PROPERTY));
        findViewById(R.id.btn_history_dialogs).setOnClickListener(v -> {
            Intent intent = new Intent(context, HistoryDialogsActivity.class);
            intent.putExtra(IntentKeys.ID_USER, userId);
            intent.putExtra(IntentKeys.APP_ID, appId);
            startActivity(intent);
        });

        // The id is given to the presenter before onCreate and loadData, which run right after it.
        userCardPresenter.setUserId(userId);
        userCardPresenter.onCreate();
        userCardPresenter.loadData();

        UserRepository userRepository = app.getAppComponent().getUserRepository();
        // The activity is the lifecycle owner of each observer, so updates stop when it is
        // destroyed. An empty or null presence is skipped, so the previously shown status stays.
        userRepository.loadPresence(userId).observe(this, presence -> {
            if (!TextUtils.isEmpty(presence)) userCardPresenter.setUserStatus(presence);
        });
        // Each stored list is forwarded to the presenter on every change, not only once.
        userRepository.loadNotes(userId).observe(this, userCardPresenter::setUserNotes);
        userRepository.loadSocialNetworks(userId).observe(this, userCardPresenter::setSocialNetworks);
        userRepository.loadSystemProperties(userId).observe(this, userCardPresenter::setSystemProperty);
        userRepository.loadCustomProperties(userId).observe(this, userCardPresenter::setCustomProperty);
        userRepository.loadSegments(userId).observe(this, userCardPresenter::setSegments);
        userRepository.loadTags(userId).observe(this, userCardPresenter::setTags);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result intent opens nothing; a valid pick opens the dialog
        // with an empty value, because the property is new.
        if (requestCode == REQUEST_SELECT_PROPERTY && resultCode == RESULT_OK && data != null) {
            showPropertyDialog(data.getStringExtra(IntentKeys.PROPERTY_NAME), "");
        }
    }

    /**
     * Asks for the value of a property. The dialog stays open until the presenter reports the
     * change saved through showHideAlertDialog(false).
     */
    private void showPropertyDialog(String name, String value) {
        // A new EditText and a new dialog are built on every call, replacing the previous
        // propertyDialog reference.
        EditText etValue = new EditText(context);
        etValue.setHint(R.string.property_value_hint);
        etValue.setText(value);
        // The positive button gets a null listener here and its real handler in the show listener,
        // because buttons only exist after show. That handler replaces the default click handling,
        // so a tap on Save no longer closes the dialog by itself.
        propertyDialog = new AlertDialog.Builder(context)
                .setTitle(name)
                .setView(etValue)
                .setPositiveButton(R.string.action_save, null)
                .setNegativeButton(R.string.action_cancel, null)
                .create();
        // The text is read when Save is tapped, so whatever the user typed is sent, along with the
        // name captured for this dialog.
        propertyDialog.setOnShowListener(d -> propertyDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v ->
                userCardPresenter.changeCustomProperty(name, etValue.getText().toString())));
        propertyDialog.show();
    }

    @Override
    public void showSnackBar(String message) {
        showSnackBar(parentView, message);
    }

    @Override
    public void showUserAvatar(String avatar) {
        userCardView.setAvatar(avatar);
    }

    @Override
    public void showUserAnimalAvatar(Drawable colorDrawable, int animalDrawableId) {
        userCardView.setAvatar(colorDrawable, animalDrawableId);
    }

    @Override
    public void showUserStatus(String status) {
        userCardView.setStatus(status);
    }

    @Override
    public void showUserNamesAndContacts(String name, String email, String phone) {
        userCardView.setName(name);
        userCardView.setEmail(email);
        userCardView.setPhone(phone);
    }

    @Override
    public void showNotes(List<UserNote> notesList) {
        // Views are removed before the null check, so a null list empties the section instead of
        // leaving old notes.
        llNotes.removeAllViews();
        if (notesList == null) return;
        AdminRepository adminRepository = app.getAppComponent().getAdminRepository();
        for (UserNote note : notesList) {
            NoteView noteView = new NoteView(context);
            noteView.setNote(note.getBody());
            Admin admin = adminRepository.getBy(note.getAdminId());
            // Each note's author is resolved per note; if the admin id is not found, the note
            // shows only its body, with no author or time.
            if (admin != null) noteView.setAuthorAndTime(admin.getName(), note.getDate());
            llNotes.addView(noteView);
        }
    }

    @Override
    public void showSocialNetworks(List<UserSocialNetwork> networkList) {
        llSocialNetworks.removeAllViews();
        if (networkList == null) return;
        for (UserSocialNetwork network : networkList) {
            SocialNetworkView networkView = new SocialNetworkView(context);
            // The network's id is what the row shows as its name.
            networkView.setName(network.id);
            networkView.setLink(network.info);
            networkView.setIcon(network.drawableResource);
            llSocialNetworks.addView(networkView);
        }
    }

    @Override
    public void showGeoLocation(String geoLocation) {
        pvGeoLocation.setPropertyValue(geoLocation);
    }

    @Override
    public void showLocalTime(String localTime) {
        // Made visible again here because hideLocalTime may have hidden it earlier.
        pvLocalTime.setVisibility(View.VISIBLE);
        pvLocalTime.setPropertyValue(localTime);
    }

    @Override
    public void hideLocalTime() {
        pvLocalTime.setVisibility(View.GONE);
    }

    @Override
    public void showCurrentUrl(String url) {
        pvCurrentUrl.setPropertyValue(url);
    }

    @Override
    public void showSystemProps(List<UserSystemProperty> systemPropList) {
        llSystemProps.removeAllViews();
        if (systemPropList == null) return;
        for (UserSystemProperty property : systemPropList) {
            PropertyView propertyView = new PropertyView(context);
            propertyView.setPropertyName(property.propId);
            // A null value is rendered as an empty string.
            propertyView.setPropertyValue(property.value == null ? "" : property.value);
            llSystemProps.addView(propertyView);
        }
    }

    @Override
    public void showCustomProps(List<UserCustomProperty> customPropList) {
        llCustomProps.removeAllViews();
        if (customPropList == null) return;
        for (UserCustomProperty property : customPropList) {
            PropertyView propertyView = new PropertyView(context);
            // The value is captured per row, so tapping opens the dialog with the value from the
            // last render, not any later edit until the list is redrawn.
            String value = property.value == null ? "" : property.value;
            propertyView.setPropertyName(property.name);
            propertyView.setPropertyValue(value);
            // Tapping a property edits its value.
            propertyView.setOnClickListener(v -> showPropertyDialog(property.name, value));
            llCustomProps.addView(propertyView);
        }
    }

    @Override
    public void showSegments(List<UserSegment> segmentList) {
        fblSegments.removeAllViews();
        if (segmentList == null) return;
        for (UserSegment segment : segmentList) {
            SegmentView segmentView = new SegmentView(context);
            segmentView.setNameSegment(segment.name);
            fblSegments.addView(segmentView);
        }
    }

    @Override
    public void showTags(List<UserTag> tagList) {
        fblTags.removeAllViews();
        if (tagList == null) return;
        for (UserTag tag : tagList) {
            ChipsTagView tagView = new ChipsTagView(context);
            tagView.setNameTag(tag.getName());
            tagView.showHideLeftIcon(false);
            // Each chip captures its own tag's id, so delete removes exactly that tag.
            tagView.setActionDelete(v -> userCardPresenter.deleteUserTag(tag.getId()));
            fblTags.addView(tagView);
        }
    }

    @Override
    public void showAutoCompleteTags(List<Tag> tagList) {
        etBtnAddTag.setAutoComplete(context, tagList);
    }

    @Override
    public void showMailListsStatus(boolean isEmailUnsubscribed) {
        // An unsubscribed user cannot be subscribed again from here.
        twsUnsubscribed.setChecked(isEmailUnsubscribed, false);
        // A false status re-enables the switch, so a user reported as subscribed again can be
        // unsubscribed once more.
        twsUnsubscribed.setEnabled(!isEmailUnsubscribed);
    }

    @Override
    public void showBannedStatus(boolean isBanned) {
        // Reflects the state reported by the presenter; user changes reach the presenter through
        // the listener set in onCreate.
        twsBanned.setChecked(isBanned, false);
    }

    @Override
    public void showHideProgress(boolean isVisible) {
        progressView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showHideAlertDialog(boolean isVisible) {
        // Calls can arrive before any property dialog was built; they are ignored then.
        if (propertyDialog == null) return;
        // Showing reopens the most recently built dialog, the same one that dismiss closes.
        if (isVisible) propertyDialog.show();
        else propertyDialog.dismiss();
    }

    @Override
    public boolean contentExist() {
        // Returns false in every case, whatever sections are already drawn.
        return false;
    }

    @Override
    public String getErrorMessage() {
        // The "try again later" format is filled with the user_card string, so the message names
        // this screen.
        return String.format(getString(R.string.format_description_try_again_later), getString(R.string.user_card));
    }

    @Override
    public View.OnClickListener tryAgainAction() {
        // Retrying only reloads through the presenter; the repository observers from onCreate stay
        // attached and are not subscribed again.
        return v -> userCardPresenter.loadData();
    }
}
