package io.zaldara.carrotquestchat.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * A social network account of a user. id is the string resource of the network's label and
 * drawableResource its icon.
 */
@Entity(primaryKeys = {"userId", "id"})
public class UserSocialNetwork {
    @NonNull
    public String userId;
    public int id;
    public String info;
    public int drawableResource;

    public UserSocialNetwork(@NonNull String userId, int id, String info, int drawableResource) {
        this.userId = userId;
        this.id = id;
        this.info = info;
        this.drawableResource = drawableResource;
    }
}
