/*
 * Login reply carrying the access token, read from JSON key access_token, plus the user.
 */
package com.norleto.courier.data

import com.google.gson.annotations.SerializedName

data class InternalCourierLoginResponse(
    @SerializedName("access_token") val accessToken: String,
    val user: InternalCourierUser
)
