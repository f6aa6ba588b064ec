/*
 * Google sign-in payload: the auth token, whether the user is new, and an optional profile.
 */
package io.zaldara.carrotquestchat.http.models.auth

import com.google.gson.annotations.SerializedName

data class GoogleAuthData(
    @SerializedName("auth_token")
    val authToken: String,
    @SerializedName("new_user")
    val newUser: Boolean,
    @SerializedName("django_user")
    val djangoUser: DjangoUser?
)
