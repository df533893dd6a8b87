/*
 * Completion body that carries the code, sent as delivery_code, to mark a delivery done.
 */
package com.norleto.courier.data

import com.google.gson.annotations.SerializedName

data class DeliveryCompleteRequest(
    @SerializedName("delivery_code") val deliveryCode: String,
)
