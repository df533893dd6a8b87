/*
 * Describes the order inside an offer with every field nullable; the address stays an untyped
 * key-value map, and order_number and customer_phone come from snake_case JSON keys.
 */
package com.norleto.courier.data

import com.google.gson.annotations.SerializedName

data class OfferOrder(
    val id: Long? = null,
    @SerializedName("order_number") val orderNumber: String? = null,
    val district: String? = null,
    val city: String? = null,
    val state: String? = null,
    val address: Map<String, Any>? = null,
    val customer: String? = null,
    @SerializedName("customer_phone") val customerPhone: String? = null,
    val total: Double? = null,
)
