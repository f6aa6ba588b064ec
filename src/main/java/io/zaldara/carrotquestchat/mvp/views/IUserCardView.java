/*
 * Declares the calls a presenter makes to fill and update the user card screen: profile fields,
 * lists of notes, tags, segments and properties, and progress, dialog and snack bar visibility.
 * The state class implements it to queue and replay each call, and it also overrides connection
 * and loading methods that are not declared here, which reach this type through NetworkStateView.
 */
package io.zaldara.carrotquestchat.mvp.views;

import android.graphics.drawable.Drawable;

import io.zaldara.carrotquestchat.db.Tag;
import io.zaldara.carrotquestchat.db.UserCustomProperty;
import io.zaldara.carrotquestchat.db.UserNote;
import io.zaldara.carrotquestchat.db.UserSegment;
import io.zaldara.carrotquestchat.db.UserSocialNetwork;
import io.zaldara.carrotquestchat.db.UserSystemProperty;
import io.zaldara.carrotquestchat.db.UserTag;

import java.util.List;

public interface IUserCardView extends NetworkStateView {

    void showSnackBar(String message);

    void showUserAvatar(String avatar);

    void showUserAnimalAvatar(Drawable colorDrawable, int animalDrawableId);

    void showUserStatus(String status);

    void showUserNamesAndContacts(String name, String email, String phone);

    void showNotes(List<UserNote> notesList);

    void showSocialNetworks(List<UserSocialNetwork> networkList);

    void showGeoLocation(String geoLocation);

    void showLocalTime(String localTime);

    void showCurrentUrl(String url);

    void showSystemProps(List<UserSystemProperty> systemPropList);

    void showCustomProps(List<UserCustomProperty> customPropList);

    void showSegments(List<UserSegment> segmentList);

    void showTags(List<UserTag> tagList);

    void showMailListsStatus(boolean isEmailUnsubscribed);

    void showBannedStatus(boolean isBanned);

    void showHideProgress(boolean isVisible);

    void showHideAlertDialog(boolean isVisible);

    /**
     * Parameterless counterpart to showLocalTime; the state class queues it as a separate command.
     */
    void hideLocalTime();

    void showAutoCompleteTags(List<Tag> tagList);
}
