/*
 * Computes the figures for the courier welcome header and passes them to CourierWelcome. The
 * isInternal flag decides where each figure comes from: internal couriers use the order lists
 * passed in, and partner couriers use the shared UI state. For each case it derives the available
 * count, the active count and a balance, then adds the name and a work-type label.
 */
package com.norleto.courier.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.norleto.courier.data.InternalDeliveryOrder

internal class CourierWelcomeItem(
    private val name: String,
    private val isInternal: Boolean,
    private val availableInternal: List<InternalDeliveryOrder>,
    private val mineInternal: List<InternalDeliveryOrder>,
    private val state: State<CourierUiState>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val workType = if (isInternal) "Entregador da empresa" else "Entregador parceiro"
        // Internal counts come from the lists given at construction, not from the current state.
        val available = if (isInternal) availableInternal.size else state.value.available.size
        // Active deliveries are those not yet finished; internal orders and partner offers use different final statuses.
        val active = if (isInternal) {
            mineInternal.count { it.status != "delivered" }
        } else {
            state.value.mine.count { it.status != "completed" }
        }
        // The internal balance adds the fees of every owned order, delivered or not. For example,
        // fees of 5 and 7 give 12.
        val balance = if (isInternal) {
            mineInternal.sumOf { it.deliveryFee }
        } else {
            state.value.wallet.available
        }
        CourierWelcome(
            name = name,
            workType = workType,
            available = available,
            active = active,
            balance = balance
        )
    }
}
