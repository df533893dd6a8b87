/*
 * Wraps a single delivery offer, which, unlike the list wrappers, has no default.
 */
package com.norleto.courier.data

data class OfferResponse(
    val offer: DeliveryOffer,
)
