/*
 * Renders a ProfileCard from a fixed name and company plus the email read from the shared UI
 * state, with a constant work-type label.
 */
package com.norleto.courier.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class CourierProfileItem(
    private val name: String,
    private val company: String?,
    private val state: State<CourierUiState>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ProfileCard(
            name = name,
            email = state.value.internalUser?.email.orEmpty(),
            company = company.orEmpty(),
            workType = "Entregador da empresa"
        )
    }
}
