/*
 * Delivery offer with its company and order. The JSON offer_amount maps to offerAmount, which is
 * declared with a 0.0 default.
 */
package com.norleto.courier.data

import com.google.gson.annotations.SerializedName

data class DeliveryOffer(
    val id: Long,
    val status: String,
    @SerializedName("offer_amount") val offerAmount: Double = 0.0,
    val company: OfferCompany,
    val order: OfferOrder,
)
