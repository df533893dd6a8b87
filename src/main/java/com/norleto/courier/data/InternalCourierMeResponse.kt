/*
 * Reply that wraps only the current courier user, under key user.
 */
package com.norleto.courier.data

data class InternalCourierMeResponse(
    val user: InternalCourierUser
)
