/*
 * Gson-mapped response body holding a data object and a Meta object, bound to the JSON keys "data"
 * and "meta" through SerializedName. The getters and setters read and replace both fields without
 * any checks, and either may be null when its key is absent.
 */
package io.zaldara.carrotquestchat.http.responses.note;

import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.network.responses.base.Meta;

public class SendNoteResponse {

    @SerializedName("data")
    private DataNote data;

    @SerializedName("meta")
    private Meta meta;

    public DataNote getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setData(DataNote data) {
        this.data = data;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
