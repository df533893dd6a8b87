/*
 * One delivery order read from JSON, where snake_case keys such as order_number map to camelCase
 * fields through SerializedName.
 */
package com.norleto.courier.data

import com.google.gson.annotations.SerializedName

/**
 * Only id and status have no defaults; the delivery address stays an untyped key-to-value map, and
 * items default to an empty list.
 */
data class InternalDeliveryOrder(
    val id: Long,
    @SerializedName("order_number") val orderNumber: String? = null,
    val status: String,
    val total: Double = 0.0,
    @SerializedName("delivery_fee") val deliveryFee: Double = 0.0,
    @SerializedName("delivery_address") val deliveryAddress: Map<String, Any?>? = null,
    val customer: InternalCustomer? = null,
    @SerializedName("delivery_user") val deliveryUser: InternalDeliveryUser? = null,
    val items: List<InternalOrderItem> = emptyList()
)
