/*
 * Carries a status and an optional delivery code, sent as delivery_code.
 */
package com.norleto.courier.data

import com.google.gson.annotations.SerializedName

data class InternalStatusRequest(
    val status: String,
    @SerializedName("delivery_code") val deliveryCode: String? = null,
)
