/*
 * Represents one chat message and builds it from server JSON. create() lets Gson fill the matching
 * fields through the no-argument constructor. It then rereads the raw JSONObject to clean the body
 * text and to fill the sender, assignee, channel, article, edit and delete fields that need custom
 * handling. The no-argument constructor injects the user and admin repositories through the
 * application component. setFromUserId, setFromAdminId, setAssigneeId and both getUser variants
 * use these repositories to turn ids into User or Admin objects. A fromUserId of "0" marks a
 * message sent by an admin, and getUser picks the repository by that test.
 */
package io.zaldara.carrotquestchat.db;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.stfalcon.chatkit.commons.models.IUser;
import com.vdurmont.emoji.EmojiParser;

import io.zaldara.carrotquestchat.app.CarrotApp;
import io.zaldara.carrotquestchat.core.utils.Log;
import io.zaldara.carrotquestchat.repository.AdminRepository;
import io.zaldara.carrotquestchat.repository.UserRepository;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class Message implements ICarrotMessage {
    private static final String TAG = "Message";

    /**
     * Filled by the injection call in the no-argument constructor. The other constructor calls
     * this() and Gson uses the no-argument constructor, so the repositories exist right after
     * construction on every path.
     */
    @Inject UserRepository userRepository;
    @Inject AdminRepository adminRepository;

    private String bodyJson;
    private String articleId;
    private String articleName;
    private String articleDesc;
    private String metaData;
    private String body;
    /**
     * Creation time in seconds, not milliseconds: getCreatedAt multiplies it by 1000 and
     * setCreatedNow divides the clock by 1000.
     */
    private long created;
    /**
     * The default "0" means the sender is an admin. create keeps it when the JSON "from" value is
     * an object, and both getUser variants test for exactly this value.
     */
    private String fromUserId = "0";
    private String fromAdminId;
    private String dialogId;
    private String type;

    @SerializedName("random_id")
    private String randomId;

    private String tag;
    private String assigneeId;

    @SerializedName("sent_via")
    private String sentVia;

    private String channelName;
    private String channelId;

    private boolean isRead = false;
    private boolean first;
    private boolean isDelete = false;
    private boolean isEdited = false;
    /**
     * Stays -1 until create reads a numeric "edited" value or setLastEditTimeStamp is called.
     */
    private Long lastEditTimeStamp = -1L;
    private boolean inEditProcess = false;
    private long delayedUntil;

    private String id;

    private int storeType;

    private String sendErrorMessage;
    @SerializedName("inbound_email") private String inboundEmail;

    /**
     * Start as empty lists in the constructor; MessageDao.insert replaces attachmentIds with the
     * ids of the attachments it stores.
     */
    private List<String> attachmentIds;
    private List<String> actionsIds;

    /**
     * Resolved from the matching id by the setters, and by getUser while still null, so repeated
     * getUser calls reuse the first lookup.
     */
    private User fromUser;
    private Admin fromAdmin;
    private Admin assignee;

    public long getCreated() {
        return created;
    }

    public String getBody() {
        return body;
    }

    public Message() {
        // Injection must run first because the setters below and in the other constructor query
        // userRepository and adminRepository.
        CarrotApp.getInstance().getAppComponent().inject(this);
        this.id = "";
        this.storeType = 0;
        this.sendErrorMessage = "";

        this.attachmentIds = new ArrayList<>();
        this.actionsIds = new ArrayList<>();

        // Default for messages without a client-side random id; MessageDao.insert looks messages
        // up by this value.
        this.randomId = "0";
    }

    public static Message create(JSONObject msgJson) throws JSONException {

        ExclusionStrategy exclusionStrategy = new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> aClass) {
                return aClass == Field.class ||
                    aClass == Method.class ||
                    aClass == UserRepository.class ||
                    aClass == AdminRepository.class;
            }
        };
        // Gson fills fields whose names match JSON keys, plus random_id, sent_via and
        // inbound_email through @SerializedName, and skips static, transient and volatile fields.
        // The steps below override or add values that plain field mapping cannot express.
        Message message = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.VOLATILE)
            .addSerializationExclusionStrategy(exclusionStrategy)
            .create()
            .fromJson(msgJson.toString(), Message.class);

        /*from HTML to Unicode with EMOJI*/


        message.body =
                stripHtml(message.body).toString();

        // Emoji aliases in the text become Unicode characters. Trimming afterwards removes
        // whitespace left at the ends by the HTML conversion.
        message.body = EmojiParser.parseToUnicode(message.body);
        message.body = message.body.trim();

        // A "from" object means an admin sent the message: its id goes to fromAdminId, or "0" if
        // it has none, and fromUserId keeps the constructor's "0". Any other value is taken as the
        // user id. A missing "from" key makes get throw JSONException, which create passes on.
        if (msgJson.get("from") instanceof JSONObject) {
            if (msgJson.getJSONObject("from").has("id")) {
                message.fromAdminId = msgJson.getJSONObject("from").getString("id");
            } else {
                message.fromAdminId = "0"; /*fake ID for admin*/
            }
        } else {
            message.fromUserId = msgJson.getString("from");
        }

        // org.json's getString turns a JSON null into the text "null", so this test tells a real
        // assignee object from an explicit null. Only the id is stored here, and no Admin is
        // looked up.
        if (msgJson.has("assignee") && !msgJson.getString("assignee").equals("null")) {
            message.assigneeId = msgJson.getJSONObject("assignee").getString("id");
        } else {
            message.assigneeId = null;
        }

        msgJson.has("attachments");

        // getBoolean also accepts the strings "true" and "false". When the key is absent or null,
        // isRead keeps its earlier value.
        if (msgJson.has("read") && !msgJson.getString("read").equals("null")) {
            message.isRead = msgJson.getBoolean("read");
        }

        // getString returns an object's JSON text, so contains("{") separates a channel object
        // from a plain channel name before getJSONObject is tried.
        if ( msgJson.has("channel") &&
            !msgJson.getString("channel").equals("null") &&
             msgJson.getString("channel").contains("{") &&
             msgJson.getJSONObject("channel").has("id")
        ) {
           message.channelId = msgJson.getJSONObject("channel").getString("id");
        }

        // For a plain string channel such as "email", that string becomes the name. An object
        // without a "name" key falls back to its whole JSON text.
        if (msgJson.has("channel") && !msgJson.getString("channel").equals("null")) {
            if (msgJson.getString("channel").contains("{") && msgJson.getJSONObject("channel").has("name")) {
                message.channelName = msgJson.getJSONObject("channel").getString("name");
            } else {
                message.channelName = msgJson.getString("channel");
            }
        }

        if (msgJson.has("meta_data") && !msgJson.isNull("meta_data")) {

            if (msgJson.getJSONObject("meta_data").has("delayed_until")) {
                // Read as a long; when absent, delayedUntil keeps whatever Gson set, or 0.
                message.delayedUntil = msgJson.getJSONObject("meta_data").getLong("delayed_until");
            }

            /*Try to parse article if not from body_json*/
            if (msgJson.getJSONObject("meta_data").has("article")) {
                {
                    // name and short_description are read with getString, so an article entry
                    // missing either one makes create throw JSONException.
                    message.articleId = msgJson.getJSONObject("meta_data").getString("article");
                    message.articleName = msgJson.getJSONObject("meta_data").getString("name");
                    message.articleDesc = msgJson.getJSONObject("meta_data").getString("short_description");
                }
            }
        }

        // Runs after the meta_data block, so an article in body_json overwrites any article fields
        // taken from meta_data.
        if (msgJson.has("body_json") && !msgJson.isNull("body_json")) {
            {
                message.setBodyJson(msgJson.getJSONObject("body_json").toString());
                if (msgJson.getJSONObject("body_json").has("article")) {
                    message.articleId = msgJson.getJSONObject("body_json").getString("article");
                    message.articleName = msgJson.getJSONObject("body_json").getString("name");
                    message.articleDesc = msgJson.getJSONObject("body_json").getString("short_description");
                }
            }
        }

        if (msgJson.has("conversation") && !msgJson.isNull("conversation")) {
            message.setDialogId(msgJson.getString("conversation"));
        }

        // A non-numeric "edited" value is only logged. The message then stays unedited, with
        // lastEditTimeStamp at -1.
        if (msgJson.has("edited") && !msgJson.isNull("edited")) {
            try {
                message.setLastEditTimeStamp(msgJson.getLong("edited"));
                message.setEdited(true);
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
        }

        if (msgJson.has("removed") && !msgJson.isNull("removed")) {
            try {
                // Any positive "removed" value marks the message deleted; 0 leaves isDelete false.
                // A non-numeric value is only logged.
                message.setDelete(msgJson.getLong("removed") > 0);
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
        }

        if (msgJson.has("meta_data") && !msgJson.isNull("meta_data")) {
            // Keeps the raw meta_data JSON text alongside the fields parsed from it above.
            message.setMetaData(msgJson.getJSONObject("meta_data").toString());
        }

        // Overwrites Gson's value only with an address that is neither JSON null nor an empty
        // string.
        if (msgJson.has("inbound_email") &&
                !"null".equals(msgJson.getString("inbound_email")) &&
                !"".equals(msgJson.getString("inbound_email"))
            ) {
            message.inboundEmail = msgJson.getString("inbound_email");
        }

        return message;
    }

    public Message(String id, String random_id, long createdOnUnix, String body,
                   String messageType, String fromUserId, String fromAdminId, String tag,
                   String assigneeId, String sentVia, boolean hasType, String dialogId, String channel,
                   boolean isRead, boolean first, long delayedUntil) {

        // this() runs injection and list setup first; setFromUserId and setFromAdminId below
        // depend on the repositories it provides.
        this();

        this.id = id;
        this.randomId = random_id;
        this.created = createdOnUnix;
        this.body = body;
        this.type = messageType;
        // Unlike plain assignment, these setters also look up and cache the User and Admin
        // objects.
        setFromUserId(fromUserId);
        setFromAdminId(fromAdminId);
        this.tag = tag;
        this.assigneeId = assigneeId;
        this.sentVia = sentVia;
        this.dialogId = dialogId;
        this.channelName = channel;
        this.isRead = isRead;
        this.first = first;
        this.delayedUntil = delayedUntil;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setCreatedNow() {
        // Example: a clock reading of 1234567 ms stores 1234 seconds, because integer division
        // drops the remainder.
        this.created = System.currentTimeMillis() / 1000L;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setFromUserId(String id) {
        fromUserId = id;
        fromUser = userRepository.getUser(fromUserId);
    }

    public void setFromAdminId(String id) {
        this.fromAdminId = id;
        this.fromAdmin = adminRepository.getBy(id);
    }


    public void setAssigneeId(String id) {
        this.assigneeId = id;
        this.assignee = adminRepository.getBy(id);
    }


    public void setChannelName(String channel) {
        this.channelName = channel;
    }

    @Override
    public String getFromAdminId() {
        return fromAdminId;
    }

    @Override
    public String getFromUserId() {
        return fromUserId;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getText() {
        return body;
    }

    @Override
    public IUser getUser() {
        // Only the exact value "0" selects the admin branch. The repository is queried only while
        // the cached object is null, so a null lookup result is repeated on every call.
        if ("0".equals(fromUserId)) { /*means, message from admin*/
            Log.i(TAG, "Admin ID = " + fromAdminId);
            if (fromAdmin == null) this.fromAdmin = adminRepository.getBy(fromAdminId);
            return fromAdmin;
        } else {
            Log.i(TAG, "User ID = " + fromUserId);
            if (fromUser == null) this.fromUser = userRepository.getUser(fromUserId);
            return fromUser;
        }
    }

    @Override
    public Date getCreatedAt() {
        // Converts seconds back to milliseconds: created 90 gives a Date 90000 ms after the epoch.
        return new Date(created * 1000L);
    }

    public String getSentVia() {
        return sentVia;
    }

    public void setSentVia(String sentVia) {
        this.sentVia = sentVia;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setDelayedUntil(long delayedUntil) {
        this.delayedUntil = delayedUntil;
    }

    public long getDelayedUntil() {
        return delayedUntil;
    }

    public String getAssigneeId() {
        return assigneeId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getInboundEmail() {
        return inboundEmail;
    }

    public void setInboundEmail(String inboundEmail) {
        this.inboundEmail = inboundEmail;
    }

    /**
     * A list holding one empty string counts as no attachment. For example, [] and [""] give
     * false, while ["a"] or ["", "b"] give true.
     */
    public boolean hasAttachment() {
        return (attachmentIds != null &&
                attachmentIds.size() > 0 &&
                !(attachmentIds.size() == 1 && attachmentIds.get(0).equals("")));
    }

    /**
     * Same rule as hasAttachment: a list holding a single empty string counts as no actions.
     */
    public boolean hasActions() {
        return (actionsIds != null &&
                actionsIds.size() > 0 &&
                !(actionsIds.size() == 1 && actionsIds.get(0).equals("")));
    }

    public String getRandomId() {
        return randomId;
    }

    public void setRandomId(String randomId) {
        this.randomId = randomId;
    }

    /**
     * Newlines become <br> first because HTML parsing treats a raw newline as plain whitespace, so
     * "a\nb" keeps its line break instead of becoming "a b". API 24 and later use the overload
     * that takes a mode; older versions have only the single-argument form. A null source throws
     * NullPointerException, so create needs a body in the JSON.
     */
    private static Spanned stripHtml(String source) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source.replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(source.replace("\n", "<br>"));
        }
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int getStoreType() {
        return storeType;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public void setSendErrorMessage(String errorMessage) {
        this.sendErrorMessage = errorMessage;
    }

    public String getSendErrorMessage() {
        return sendErrorMessage;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        this.isRead = read;
    }

    public Admin getAssignee() {
        return assignee;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }


    public List<String> getAttachmentIds() {
        return attachmentIds;
    }

    public void setAttachmentIds(List<String> attachmentIds) {
        this.attachmentIds = attachmentIds;
    }

    public List<String> getActionsIds() {
        return actionsIds;
    }

    public void setActionsIds(List<String> actionsIds) {
        this.actionsIds = actionsIds;
    }

    /**
     * Same as getUser() except that the admin lookup is scoped by appId. A fromAdmin cached by an
     * earlier call is returned without regard to appId.
     */
    public IUser getUser(String appId) {
        if ("0".equals(fromUserId)) { /*means, message from admin*/
            Log.i(TAG, "Admin ID = " + fromAdminId);
            if (fromAdmin == null) this.fromAdmin = adminRepository.getBy(fromAdminId, appId);
            return fromAdmin;
        } else {
            Log.i(TAG, "User ID = " + fromUserId);
            if (fromUser == null) this.fromUser = userRepository.getUser(fromUserId);
            return fromUser;
        }
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleName() {
        return articleName;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public String getArticleDesc() {
        return articleDesc;
    }

    public void setArticleDesc(String articleDesc) {
        this.articleDesc = articleDesc;
    }

    public String getBodyJson() {
        return bodyJson;
    }

    public void setBodyJson(String bodyJson) {
        this.bodyJson = bodyJson;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    @Override
    public boolean isDelete() {
        return this.isDelete;
    }

    public void setDelete(boolean delete) {
        this.isDelete = delete;
    }

    @Override
    public boolean isEdited() {
        return isEdited;
    }

    public void setEdited(boolean edited) {
        isEdited = edited;
    }

    /**
     * Boxed Long: -1 when no edit time was read, otherwise the value from the JSON "edited" key.
     */
    public Long getLastEditTimeStamp() {
        return lastEditTimeStamp;
    }

    public void setLastEditTimeStamp(Long lastEditTimeStamp) {
        this.lastEditTimeStamp = lastEditTimeStamp;
    }

    @Override
    public boolean inEditProcess() {
        return inEditProcess;
    }

    public void setInEditProcess(boolean inEditProcess) {
        this.inEditProcess = inEditProcess;
    }
}
