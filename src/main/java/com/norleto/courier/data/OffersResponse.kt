/*
 * Wraps a list of delivery offers, empty by default.
 */
package com.norleto.courier.data

data class OffersResponse(
    val offers: List<DeliveryOffer> = emptyList(),
)
