/*
 * A no-argument action that does nothing, for places that need an offer callback.
 */
package com.norleto.courier.ui

internal object EmptyOfferAction : () -> Unit {
    override fun invoke() = Unit
}
