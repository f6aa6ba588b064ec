package io.zaldara.carrotquestchat.http.responses.note;

import com.google.gson.annotations.SerializedName;

/**
 * The "data" object of a sent note. Its id replaces the local id of the note message.
 */
public class DataNote {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
