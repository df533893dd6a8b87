/*
 * Renders a WalletCard from the four wallet amounts held in the shared UI state.
 */
package com.norleto.courier.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class CourierWalletItem(
    private val state: State<CourierUiState>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        WalletCard(
            pending = state.value.wallet.pending,
            available = state.value.wallet.available,
            paid = state.value.wallet.paid,
            total = state.value.wallet.totalEarned
        )
    }
}
