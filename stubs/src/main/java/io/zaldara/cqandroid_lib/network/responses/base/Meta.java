// Stand-in for the maker's support library response meta (not to be had here): the "meta" object of a
// server reply, read by Gson.
package io.zaldara.cqandroid_lib.network.responses.base;

import com.google.gson.annotations.SerializedName;

public class Meta {

    @SerializedName("status")
    private int status;

    @SerializedName("error")
    private String error;

    @SerializedName("error_message")
    private String errorMessage;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
