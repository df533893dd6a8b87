/*
 * Customer contact details where name and phone are each optional, defaulting to null.
 */
package com.norleto.courier.data

data class InternalCustomer(
    val name: String? = null,
    val phone: String? = null
)
