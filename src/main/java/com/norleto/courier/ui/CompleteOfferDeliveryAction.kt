/*
 * Binds a partner offer's id so that a code string received on invocation is passed to
 * completeDelivery for that offer.
 */
package com.norleto.courier.ui

import com.norleto.courier.data.DeliveryOffer

internal class CompleteOfferDeliveryAction(
    private val viewModel: CourierViewModel,
    private val offer: DeliveryOffer
) : (String) -> Unit {
    override fun invoke(code: String) {
        viewModel.completeDelivery(offer.id, code)
    }
}
