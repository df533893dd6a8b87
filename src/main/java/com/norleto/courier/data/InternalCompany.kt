/*
 * Holds a company's id, name and status, nested inside a courier user.
 */
package com.norleto.courier.data

data class InternalCompany(
    val id: Long,
    val name: String,
    val status: String
)
