/*
 * Binds an internal order's id so that a code string received on invocation is passed to
 * completeDelivery for that order.
 */
package com.norleto.courier.ui

import com.norleto.courier.data.InternalDeliveryOrder

internal class CompleteInternalDeliveryAction(
    private val viewModel: CourierViewModel,
    private val order: InternalDeliveryOrder
) : (String) -> Unit {
    override fun invoke(code: String) {
        viewModel.completeDelivery(order.id, code)
    }
}
