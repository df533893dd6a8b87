/*
 * Courier account data. Snake_case JSON keys map through SerializedName, and only phone and
 * vehicleType are nullable.
 */
package com.norleto.courier.data

import com.google.gson.annotations.SerializedName

data class CourierProfile(
    val id: Long,
    val name: String,
    val email: String,
    val phone: String? = null,
    @SerializedName("vehicle_type") val vehicleType: String? = null,
    val status: String,
    @SerializedName("verification_status") val verificationStatus: String,
)
