package com.norleto.courier.ui

/**
 * A separate no-op object. It is never equal to EmptyActionOne.
 */
internal object EmptyActionTwo : () -> Unit {
    override fun invoke() = Unit
}
