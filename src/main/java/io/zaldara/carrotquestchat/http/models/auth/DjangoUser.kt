/*
 * Gson-mapped user profile carried in the Google sign-in data, with id, names, avatar and contact
 * fields mapped to snake_case keys such as first_name.
 */
package io.zaldara.carrotquestchat.http.models.auth

import com.google.gson.annotations.SerializedName

data class DjangoUser(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("skype")
    val skype: String,
    @SerializedName("telephone")
    val telephone: String,
)
