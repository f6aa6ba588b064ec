// Stand-in for the maker's support library base response (not to be had here): a server reply whose
// "meta" is read by Gson; its status is the meta's status (0 when there is no meta).
package io.zaldara.cqandroid_lib.network.responses.base;

import com.google.gson.annotations.SerializedName;

public class NetworkResponse {

    @SerializedName("meta")
    private Meta meta;

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public int getStatus() {
        return meta != null ? meta.getStatus() : 0;
    }
}
