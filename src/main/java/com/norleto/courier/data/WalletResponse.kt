/*
 * Pairs a wallet summary with its entry list, both defaulting to empty.
 */
package com.norleto.courier.data

data class WalletResponse(
    val summary: WalletSummary = WalletSummary(),
    val entries: List<WalletEntry> = emptyList()
)
