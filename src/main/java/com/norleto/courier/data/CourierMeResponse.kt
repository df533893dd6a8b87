/*
 * Wraps the courier profile that the me endpoint returns under the courier key.
 */
package com.norleto.courier.data

data class CourierMeResponse(val courier: CourierProfile)
