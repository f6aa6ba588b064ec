/*
 * Holds one knowledge base article of an app as a mutable Room entity keyed by its string id. Each
 * field has a plain getter and setter. The DAO builds articles with the no-argument constructor
 * and then fills every field through the setters, so the setter names must keep matching the
 * stored columns. created and updated are kept as text exactly as they are set, with no parsing
 * here.
 */
package io.zaldara.carrotquestchat.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A knowledge base article of an app.
 */
@Entity
public class ArticleKnowledgeBase {
    @PrimaryKey
    @NonNull
    private String id = "";
    /**
     * appId and categoryId are the filter columns for the DAO queries.
     */
    private String appId;
    private String categoryId;
    private String name;
    private String shortDescription;
    private String created;
    private String updated;
    /**
     * Stored as an integer column, 1 for true and 0 for false.
     */
    private boolean isPublic;
    /**
     * A plain int; the DAO queries do not sort by it, so any ordering by priority is left to
     * callers.
     */
    private int priority;
    private String content;
    /**
     * content and quote may be null; the DAO binds a null as SQL NULL.
     */
    private String quote;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public boolean isPublic() {
        return isPublic;
    }

    /**
     * Paired with isPublic(), and the DAO converter calls this setter to restore the flag read
     * from the row.
     */
    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }
}
