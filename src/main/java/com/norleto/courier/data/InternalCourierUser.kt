/*
 * Courier user profile; company may be null and permissions map names to boolean flags, defaulting
 * to empty.
 */
package com.norleto.courier.data

data class InternalCourierUser(
    val id: Long,
    val name: String,
    val email: String,
    val role: String,
    val company: InternalCompany? = null,
    val permissions: Map<String, Boolean> = emptyMap()
)
