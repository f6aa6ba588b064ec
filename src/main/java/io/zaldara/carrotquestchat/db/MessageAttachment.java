/*
 * Holds one message attachment both as a Room table row and as the object the UI reads. create
 * fills it from one JSON entry and records the given messageId as the link to its message.
 * getAttachmentType and getFormatName derive display data from the stored type text and file name.
 * directory is set only through its setter, and state follows download progress in memory,
 * starting at COMMON for every new or loaded object.
 */
package io.zaldara.carrotquestchat.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A file or image attached to a message; messageId links it to its Message row.
 */
@Entity
public class MessageAttachment {

    public enum Type {
        IMAGE, FILE
    }

    /**
     * Download state of the file on this device; not stored.
     */
    public enum AttachmentState {
        COMMON, PROGRESS, COMPLETED, ERROR
    }

    /**
     * The empty-string default keeps the non-null key satisfied before create or setId fills it.
     */
    @PrimaryKey
    @NonNull
    private String id = "";
    private String type;
    private int size;
    private String fileName;
    private String mimeType;
    private String url;
    private String messageId;
    private String directory;

    @Ignore
    private AttachmentState state = AttachmentState.COMMON;

    /**
     * Reads one entry of a message's "attachments" array.
     */
    public static MessageAttachment create(JSONObject json, String messageId) throws JSONException {
        MessageAttachment attachment = new MessageAttachment();
        // getString throws JSONException when "id" is absent, so that entry fails the whole parse.
        // The other fields use opt calls and fall back to "" for text and 0 for size.
        attachment.id = json.getString("id");
        attachment.type = json.optString("type");
        attachment.size = json.optInt("size");
        attachment.fileName = json.optString("filename");
        attachment.mimeType = json.optString("mime_type");
        attachment.url = json.optString("url");
        attachment.messageId = messageId;
        return attachment;
    }

    public Type getAttachmentType() {
        // Compares the stored text with "IMAGE" ignoring case. "image" gives IMAGE; any other
        // text, or null, gives FILE.
        return Type.IMAGE.toString().equalsIgnoreCase(type) ? Type.IMAGE : Type.FILE;
    }

    /**
     * The file name's extension in upper case, e.g. "PDF" for "report.pdf"; "" without one.
     */
    public String getFormatName() {
        if (fileName == null) return "";
        // lastIndexOf takes the final dot, so "a.tar.gz" gives "GZ". A name ending in a dot gives
        // "" because the substring after it is empty.
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toUpperCase();
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public AttachmentState getState() {
        return state;
    }

    public void setState(AttachmentState state) {
        this.state = state;
    }
}
