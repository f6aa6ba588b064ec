/*
 * Room entity holding one knowledge base category row per string id, along with the owning app id,
 * display name, priority, icon and article count. CategoryKnowledgeBaseDao_Impl binds these
 * getters into an INSERT OR REPLACE and rebuilds each row through the no-argument constructor and
 * the setters.
 */
package io.zaldara.carrotquestchat.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A knowledge base category of an app.
 */
@Entity
public class CategoryKnowledgeBase {
    @PrimaryKey
    @NonNull
    private String id = "";
    private String appId;
    private String name;
    /**
     * Priority and the article count are stored as integer columns, written with bindLong and read
     * back with getInt.
     */
    private int priority;
    private String icon;
    private int countArticlesInCategory;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getCountArticlesInCategory() {
        return countArticlesInCategory;
    }

    public void setCountArticlesInCategory(int countArticlesInCategory) {
        this.countArticlesInCategory = countArticlesInCategory;
    }
}
