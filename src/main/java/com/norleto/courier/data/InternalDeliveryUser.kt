/*
 * Courier assigned to an order, with a required id and an optional name.
 */
package com.norleto.courier.data

data class InternalDeliveryUser(
    val id: Long,
    val name: String? = null
)
