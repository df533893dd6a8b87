/*
 * Holds one snapshot of the courier screen: session and host, account type, profile data, delivery
 * and order lists, wallet figures, and loading, error and message fields. Every field has a
 * default, so CourierUiState() is an empty, signed-out, not-loading starting state.
 */
package com.norleto.courier.ui

import com.norleto.courier.data.CourierProfile
import com.norleto.courier.data.DeliveryOffer
import com.norleto.courier.data.InternalCourierUser
import com.norleto.courier.data.InternalDeliveryOrder
import com.norleto.courier.data.WalletEntry
import com.norleto.courier.data.WalletSummary

/**
 * As a data class it is changed with copy, which keeps every field not named; wallet starts as an
 * all-zero WalletSummary.
 */
data class CourierUiState(
    val hasSession: Boolean = false,
    val host: String = "",
    val accountType: CourierAccountType = CourierAccountType.EXTERNAL,
    val courier: CourierProfile? = null,
    val internalUser: InternalCourierUser? = null,
    val available: List<DeliveryOffer> = emptyList(),
    val mine: List<DeliveryOffer> = emptyList(),
    val internalOrders: List<InternalDeliveryOrder> = emptyList(),
    val wallet: WalletSummary = WalletSummary(),
    val walletEntries: List<WalletEntry> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val message: String? = null
)
