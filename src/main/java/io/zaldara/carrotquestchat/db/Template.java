/*
 * Room table row for one saved reply. It is keyed by a numeric id and carries a header text, a
 * body text, their headline forms, the owning app id and a sort position. Every field is a plain
 * getter and setter pair that Room uses to read and write the row.
 */
package io.zaldara.carrotquestchat.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A saved reply of an app.
 */
@Entity
public class Template {
    /**
     * autoGenerate is off, so the caller must set the id before the row is written.
     */
    @PrimaryKey
    private long id;
    private String body;
    private String appId;
    private String header;
    /**
     * "order" is an SQL keyword. Room quotes column names with backticks in its own statements,
     * but a query written by hand must quote it too.
     */
    @ColumnInfo(name = "order")
    private int order;
    private String bodyHeadline;
    private String headerHeadline;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getBodyHeadline() {
        return bodyHeadline;
    }

    public void setBodyHeadline(String bodyHeadline) {
        this.bodyHeadline = bodyHeadline;
    }

    public String getHeaderHeadline() {
        return headerHeadline;
    }

    public void setHeaderHeadline(String headerHeadline) {
        this.headerHeadline = headerHeadline;
    }
}
