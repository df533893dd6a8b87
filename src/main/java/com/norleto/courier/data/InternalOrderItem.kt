/*
 * Line item of an order, with a name and a quantity that defaults to 1.
 */
package com.norleto.courier.data

data class InternalOrderItem(
    val name: String,
    val quantity: Int = 1
)
