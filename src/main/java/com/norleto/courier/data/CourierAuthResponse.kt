/*
 * Login reply, in which Gson maps the JSON access_token to accessToken alongside the courier
 * profile.
 */
package com.norleto.courier.data

import com.google.gson.annotations.SerializedName

data class CourierAuthResponse(
    @SerializedName("access_token") val accessToken: String,
    val courier: CourierProfile,
)
