/*
 * Holds a list of internal delivery orders under data, empty by default.
 */
package com.norleto.courier.data

data class InternalPaginatedOrders(
    val data: List<InternalDeliveryOrder> = emptyList(),
)
