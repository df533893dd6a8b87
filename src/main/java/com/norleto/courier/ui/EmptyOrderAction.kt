package com.norleto.courier.ui

/**
 * A separate no-op object. It is never equal to EmptyOfferAction.
 */
internal object EmptyOrderAction : () -> Unit {
    override fun invoke() = Unit
}
