/*
 * Orders reply wrapping one paginated orders object, which defaults to InternalPaginatedOrders
 * built with its own defaults.
 */
package com.norleto.courier.data

data class InternalOrdersResponse(
    val orders: InternalPaginatedOrders = InternalPaginatedOrders()
)
