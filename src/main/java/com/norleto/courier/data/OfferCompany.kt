/*
 * Describes an offer's company by id, name and location, all nullable.
 */
package com.norleto.courier.data

data class OfferCompany(
    val id: Long? = null,
    val name: String? = null,
    val city: String? = null,
    val state: String? = null,
)
