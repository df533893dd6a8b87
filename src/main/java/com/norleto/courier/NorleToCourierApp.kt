package com.norleto.courier

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norleto.courier.data.DeliveryOffer
import com.norleto.courier.data.InternalDeliveryOrder
import com.norleto.courier.ui.CompleteInternalDeliveryAction
import com.norleto.courier.ui.CompleteOfferDeliveryAction
import com.norleto.courier.ui.CourierAccountType
import com.norleto.courier.ui.CourierProfileItem
import com.norleto.courier.ui.CourierUiState
import com.norleto.courier.ui.CourierViewModel
import com.norleto.courier.ui.CourierWalletItem
import com.norleto.courier.ui.CourierWelcomeItem
import com.norleto.courier.ui.EmptyOfferAction
import com.norleto.courier.ui.EmptyOrderAction
import com.norleto.courier.ui.InfoCard
import com.norleto.courier.ui.money

/**
 * Without a session the sign-in screen, else the dashboard of the account type, all in one list.
 */
@Composable
fun NorleToCourierApp() {
    val viewModel: CourierViewModel = viewModel()
    val state = viewModel.state.collectAsState()
    MaterialTheme {
        Surface(Modifier.fillMaxSize()) {
            LazyColumn(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                item { Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineSmall) }
                item { Status(state.value) }
                when {
                    !state.value.hasSession -> item { SignIn(viewModel, state.value.host) }
                    state.value.accountType == CourierAccountType.COMPANY -> companyDashboard(viewModel, state)
                    else -> partnerDashboard(viewModel, state)
                }
            }
        }
    }
}

@Composable
private fun Status(state: CourierUiState) = Column {
    if (state.isLoading) Text("Carregando...")
    state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    state.message?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
}

@Composable
private fun SignIn(viewModel: CourierViewModel, host: String) {
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(host, viewModel::updateHost, Modifier.fillMaxWidth(), label = { Text("Host do servidor") }, singleLine = true)
        OutlinedButton(onClick = { viewModel.changeServer() }) { Text("Salvar host") }
        OutlinedTextField(email, { email = it }, Modifier.fillMaxWidth(), label = { Text("E-mail") }, singleLine = true)
        OutlinedTextField(
            password, { password = it }, Modifier.fillMaxWidth(), label = { Text("Senha") }, singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
        )
        Button(onClick = { viewModel.login(email, password) }) { Text("Entrar") }
    }
}

private fun LazyListScope.partnerDashboard(viewModel: CourierViewModel, state: State<CourierUiState>) {
    val current = state.value
    item { SessionButtons(viewModel) }
    item { CourierWelcomeItem(current.courier?.name.orEmpty(), false, emptyList(), emptyList(), state)(this) }
    item { CourierWalletItem(state)(this) }
    items(current.walletEntries) { Text("${it.description.orEmpty()}: ${money(it.amount)} (${it.status})") }
    item { Text("Entregas disponíveis", style = MaterialTheme.typography.titleMedium) }
    items(current.available, key = { "available${it.id}" }) { offer ->
        OfferCard(offer) { Button(onClick = { viewModel.accept(offer.id) }) { Text("Aceitar") } }
    }
    item { Text("Minhas entregas", style = MaterialTheme.typography.titleMedium) }
    items(current.mine, key = { "mine${it.id}" }) { offer ->
        OfferCard(offer) {
            if (offer.status != "completed") CompleteWithCode(CompleteOfferDeliveryAction(viewModel, offer))
            else OutlinedButton(onClick = EmptyOfferAction, enabled = false) { Text("Entregue") }
        }
    }
}

private fun LazyListScope.companyDashboard(viewModel: CourierViewModel, state: State<CourierUiState>) {
    val user = state.value.internalUser
    val available = state.value.internalOrders.filter { it.deliveryUser == null }
    val mine = state.value.internalOrders.filter { user != null && it.deliveryUser?.id == user.id }
    item { SessionButtons(viewModel) }
    item { CourierWelcomeItem(user?.name.orEmpty(), true, available, mine, state)(this) }
    item { CourierProfileItem(user?.name.orEmpty(), user?.company?.name, state)(this) }
    item { Text("Pedidos disponíveis", style = MaterialTheme.typography.titleMedium) }
    items(available, key = { "available${it.id}" }) { order ->
        OrderCard(order) { Button(onClick = { viewModel.acceptInternal(order.id) }) { Text("Aceitar") } }
    }
    item { Text("Minhas entregas", style = MaterialTheme.typography.titleMedium) }
    items(mine, key = { "mine${it.id}" }) { order ->
        OrderCard(order) {
            if (order.status != "delivered") CompleteWithCode(CompleteInternalDeliveryAction(viewModel, order))
            else OutlinedButton(onClick = EmptyOrderAction, enabled = false) { Text("Entregue") }
        }
    }
}

@Composable
private fun SessionButtons(viewModel: CourierViewModel) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedButton(onClick = { viewModel.refresh() }) { Text("Atualizar") }
        OutlinedButton(onClick = { viewModel.logout() }) { Text("Sair") }
    }
}

@Composable
private fun OfferCard(offer: DeliveryOffer, actions: @Composable () -> Unit) = InfoCard(
    "Pedido ${offer.order.orderNumber.orEmpty()} · ${offer.company.name.orEmpty()}",
    "${offer.order.district.orEmpty()}, ${offer.order.city.orEmpty()} - ${offer.order.state.orEmpty()}",
    offer.order.address?.values?.joinToString(", ").orEmpty(),
    "Cliente: ${offer.order.customer.orEmpty()} ${offer.order.customerPhone.orEmpty()}",
    "Valor da entrega: ${money(offer.offerAmount)}",
    "Status: ${offer.status}",
    actions = actions,
)

@Composable
private fun OrderCard(order: InternalDeliveryOrder, actions: @Composable () -> Unit) = InfoCard(
    "Pedido ${order.orderNumber.orEmpty()}",
    "Cliente: ${order.customer?.name.orEmpty()} ${order.customer?.phone.orEmpty()}",
    order.deliveryAddress?.values?.joinToString(", ").orEmpty(),
    order.items.joinToString(", ") { "${it.quantity}x ${it.name}" },
    "Taxa de entrega: ${money(order.deliveryFee)}",
    "Status: ${order.status}",
    actions = actions,
)

@Composable
private fun CompleteWithCode(onComplete: (String) -> Unit) {
    var code by rememberSaveable { mutableStateOf("") }
    OutlinedTextField(code, { code = it }, Modifier.fillMaxWidth(), label = { Text("Código do cliente") }, singleLine = true)
    Button(onClick = { onComplete(code) }) { Text("Concluir entrega") }
}
