/*
 * Holds four wallet amounts as Doubles, each 0.0 unless set; Gson maps total_earned to
 * totalEarned.
 */
package com.norleto.courier.data

import com.google.gson.annotations.SerializedName

data class WalletSummary(
    val pending: Double = 0.0,
    val available: Double = 0.0,
    val paid: Double = 0.0,
    @SerializedName("total_earned") val totalEarned: Double = 0.0
)
