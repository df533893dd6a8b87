/*
 * Holds a wallet entry's id, status and amount, with an optional description.
 */
package com.norleto.courier.data

data class WalletEntry(
    val id: Long,
    val status: String,
    val amount: Double,
    val description: String? = null,
)
