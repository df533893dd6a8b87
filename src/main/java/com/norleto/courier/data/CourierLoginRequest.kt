/*
 * Login body; device_name is sent as android-courier unless the caller overrides it.
 */
package com.norleto.courier.data

import com.google.gson.annotations.SerializedName

data class CourierLoginRequest(
    val email: String,
    val password: String,
    @SerializedName("device_name") val deviceName: String = "android-courier",
)
