/*
 * Room entity for the Dialog table that also serves as a chatkit IDialog for display. Its
 * constructor asks the application component to inject the user, admin and dialog repositories.
 * setUserId and setAssigneeId then use those repositories to load the User and Admin objects that
 * the display getters return. The last message is held in memory: setLastMessage stores it with
 * its id and creation time, and getLastMessage fetches it by lastMessageId on first use. Fields
 * marked @Ignore are neither stored nor read by Room, and the @SerializedName values give the JSON
 * keys Gson maps.
 */
package io.zaldara.carrotquestchat.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.stfalcon.chatkit.commons.models.IDialog;
import com.stfalcon.chatkit.commons.models.IUser;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.DialogRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@Entity(tableName = "Dialog")
public class DialogPojo implements IDialog<MessageWithAttachments> {
    /**
     * Defaults to the empty string so the non-null primary key has a value before setId runs.
     */
    @PrimaryKey
    @NonNull
    private String id = "";

    @Ignore
    public String rawUser;
    @Ignore
    public String rawTags;
    @Ignore
    public String rawImportantPartLast;

    private String channelId;
    private String userId,
    lastMessageId,
    assigneeId,
    randomId,
    externalId,
    message;
    @SerializedName("external_service")
    private String externalService;
    @SerializedName("parts_count")
    public int partsCount;

    public boolean closed = false;
    @SerializedName("delayed_until")
    public long delayedUntil;
    /**
     * setLastMessage copies the last message's creation time into this field, and DialogDao.load
     * sorts dialogs by it, newest first.
     */
    @SerializedName("last_update")
    public long lastUpdate;

    @SerializedName("not_answered_admin_replies")
    private int notAnsweredAdminRepliesCount;
    @SerializedName("last_user_reply_time")
    private String lastUserReplyTime;

    private String lastReplyTime;

    @Ignore
    private boolean replied;

    @NonNull
    private String replyLastType = "";

    @NonNull
    public String appId;

    private boolean read = false;

    String type;
    @SerializedName("admin_unread_count")
    private String adminUnreadCount;

    private Boolean isTemp = false;
    @Ignore
    public boolean delayIsExpired = false;

    /**
     * Not persisted; the field is package-private so that DialogPojo_MembersInjector can assign it
     * directly.
     */
    @Ignore
    @Inject
    UserRepository userRepository;
    @Ignore
    @Inject
    AdminRepository adminRepository;
    @Ignore
    private MessageWithAttachments lastMessage;
    @Ignore
    @Inject
    DialogRepository dialogRepository;
    @Ignore
    private User user;
    @Ignore
    private Admin admin;

    /**
     * Injection must happen here, before Room calls any setter, because setUserId and
     * setAssigneeId use the repositories right away and would otherwise find them null.
     */
    public DialogPojo() {
        CarrotApp.getInstance().getAppComponent().inject(this);
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    @NonNull
    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDialogPhoto() {
        // Requires setUserId to have run; until then user is null.
        return getUser().getAvatar();
    }

    @Override
    public String getDialogName() {
        return getUser().getName();
    }

    @Override
    public List<? extends IUser> getUsers() {
        List<IUser> users = new ArrayList<>();
        // Holds the single user, which is null until setUserId runs.
        users.add(user);

        return users;
    }

    @Override
    public MessageWithAttachments getLastMessage() {
        // Loads the message once by lastMessageId and keeps it. setLastMessageId does not clear
        // this cache, so a cached message stays after an id change until setLastMessage replaces
        // it.
        if (lastMessage == null) {
            lastMessage = dialogRepository.getMessage(lastMessageId);
        }

        return lastMessage;
    }

    @Override
    public void setLastMessage(MessageWithAttachments message) {
        // A null message is ignored, leaving the previous message, id and lastUpdate unchanged.
        if (message != null) {
            lastMessage = message;
            lastMessageId = message.getId();

            // Copies the message's creation time, which moves the dialog in the order used by
            // DialogDao.load.
            lastUpdate = message.message.getCreated();
        }
    }

    /**
     * Overload for a bare Message: wraps it in a new MessageWithAttachments with only its message
     * field set, then updates the id and lastUpdate in the same way as the other overload.
     */
    public void setLastMessage(Message message) {
        if (message != null) {
            lastMessage = new MessageWithAttachments();
            lastMessage.message = message;
            lastMessageId = message.getId();

            lastUpdate = message.getCreated();
        }
    }

    @Override
    public int getUnreadCount() {
        // Always 0 here; the admin-side unread text comes from getAdminUnreadCount.
        return 0;
    }

    public User getUser() {
        return user;
    }

    public Admin getAdmin() {
        return admin;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        // Also replaces user with what userRepository returns for this id, so the display getters
        // follow the new user.
        this.user = userRepository.getUser(userId);
    }

    public String getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(String lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public String getAssigneeId() {
        return assigneeId;
    }

    public void setAssigneeId(String assigneeId) {
        this.assigneeId = assigneeId;
        // Also replaces admin with what adminRepository.getBy returns for the new assignee.
        this.admin = adminRepository.getBy(assigneeId);
    }

    public void updatePartsCount() {
        // Adds one to the in-memory count; the database sees the change only when the entity is
        // saved.
        partsCount++;
    }

    public String getAdminUnreadCount() {
        // null, "0", "null" and "nul" all yield "", meaning nothing to show; any other text, such
        // as "3", is returned unchanged.
        if(adminUnreadCount == null ||
                "0".equals(adminUnreadCount) ||
                "null".equals(adminUnreadCount) ||
                "nul".equals(adminUnreadCount)) {
            return "";
        }

        return adminUnreadCount;
    }

    public String getType() {
        return type;
    }

    public void setAdminUnreadCount(String adminUnreadCount) {
        this.adminUnreadCount = adminUnreadCount;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getReplyLastType() {
        return replyLastType;
    }

    public void setReplyLastType(String replyLastType) {
        this.replyLastType = replyLastType;
    }

    public Boolean getTemp() {
        return isTemp;
    }

    public void setTemp(Boolean temp) {
        isTemp = temp;
    }

    public String getRandomId() {
        return randomId;
    }

    public void setRandomId(String randomId) {
        this.randomId = randomId;
    }

    public void setDelayedUntil(long delayedUntil) {
        this.delayedUntil = delayedUntil;
    }

    public long getDelayedUntil() {
        return delayedUntil;
    }

    public boolean isDelayIsExpired() {
        return delayIsExpired;
    }

    public void setDelayIsExpired(boolean delayIsExpired) {
        this.delayIsExpired = delayIsExpired;
    }

    public String getExternalService() {
        return externalService;
    }

    public void setExternalService(String externalService) {
        this.externalService = externalService;
    }

    public int getNotAnsweredAdminRepliesCount() {
        return notAnsweredAdminRepliesCount;
    }

    public void setNotAnsweredAdminRepliesCount(int notAnsweredAdminRepliesCount) {
        this.notAnsweredAdminRepliesCount = notAnsweredAdminRepliesCount;
    }

    public String getLastUserReplyTime() {
        return lastUserReplyTime;
    }

    public void setLastUserReplyTime(String lastUserReplyTime) {
        this.lastUserReplyTime = lastUserReplyTime;
    }

    public String getLastReplyTime() {
        return lastReplyTime;
    }

    public void setLastReplyTime(String lastReplyTime) {
        this.lastReplyTime = lastReplyTime;
    }

    public boolean isReplied() {
        return replied;
    }

    public void setReplied(boolean replied) {
        this.replied = replied;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }
}
