/*
 * Holds one conversation tag of an app as an immutable Room entity keyed by the app id plus tag
 * name. Equality and hashing use only that pair, so two tags with different id, color or created
 * still count as the same tag in sets and maps.
 */
package io.zaldara.carrotquestchat.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * A conversation tag known in an app. Two tags are equal when app and name match; created orders
 * the tags.
 */
@Entity(primaryKeys = {"appId", "name"})
public class AppDialogTag implements Tag {
    @NonNull
    private String appId;
    @NonNull
    private String name;
    // id and color may be null and take no part in the key, equality or hashing.
    private String id;
    private String color;
    private long created;

    public AppDialogTag(@NonNull String appId, @NonNull String name, String id, String color, long created) {
        this.appId = appId;
        this.name = name;
        this.id = id;
        this.color = color;
        this.created = created;
    }

    @NonNull
    public String getAppId() {
        return appId;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getColor() {
        return color;
    }

    public long getCreated() {
        return created;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppDialogTag)) return false;
        AppDialogTag other = (AppDialogTag) o;
        return appId.equals(other.appId) && name.equals(other.name);
    }

    // Mixes the same two fields that equals compares, so equal tags always hash alike; appId "a"
    // (hash 97) with name "b" (hash 98) gives 31 * 97 + 98 = 3105.
    @Override
    public int hashCode() {
        return 31 * appId.hashCode() + name.hashCode();
    }
}
