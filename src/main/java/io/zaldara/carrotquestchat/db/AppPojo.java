/*
 * Describes one app of the admin as a Room entity with public fields set only through the
 * constructor. It stores the app's name, language and color, three notification flags, an active
 * flag and a preferred presence, which PresenceConverter turns into a column value.
 */
package io.zaldara.carrotquestchat.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import io.zaldara.carrotquestchat.constants.Presence;

/**
 * One app (workspace) of the admin with the admin's push settings and preferred presence for it.
 */
@Entity
@TypeConverters(PresenceConverter.class)
public class AppPojo {
    /**
     * id alone is the primary key, so a second row with the same id conflicts with the first.
     */
    @PrimaryKey
    @NonNull
    public String id;
    public String name;
    public boolean notifyAssignedToMe;
    public boolean notifyUnassigned;
    public boolean notifyAssignedToAnother;
    /**
     * A boxed Boolean so it can be null, unlike the three notification flags, which are primitives
     * and always hold true or false.
     */
    public Boolean isActive;
    public String language;
    public String color;
    /**
     * Persisted through the PresenceConverter named on the class, since Room cannot store the
     * Presence type directly.
     */
    public Presence prefPresence;

    public AppPojo(@NonNull String id, String name, boolean notifyAssignedToMe, boolean notifyUnassigned,
                   boolean notifyAssignedToAnother, Boolean isActive, String language, String color,
                   Presence prefPresence) {
        this.id = id;
        this.name = name;
        this.notifyAssignedToMe = notifyAssignedToMe;
        this.notifyUnassigned = notifyUnassigned;
        this.notifyAssignedToAnother = notifyAssignedToAnother;
        this.isActive = isActive;
        this.language = language;
        this.color = color;
        this.prefPresence = prefPresence;
    }
}
