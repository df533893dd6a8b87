/*
 * Drives the courier screen by keeping one CourierUiState in a StateFlow and rewriting it from
 * login, refresh, delivery actions and logout, each run in viewModelScope. External couriers use
 * the login, me, available, mine, wallet, accept and complete endpoints, while company couriers
 * use the internal ones. The accountType chosen at login is also saved in SessionStore, and it
 * decides which branch refresh and completeDelivery take. Each successful accept, completion or
 * status update ends with refresh, and a 401 from a me call resets everything through
 * clearSession.
 */
package com.norleto.courier.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.norleto.courier.data.ApiClient
import com.norleto.courier.data.CourierLoginRequest
import com.norleto.courier.data.CourierMeResponse
import com.norleto.courier.data.DeliveryCompleteRequest
import com.norleto.courier.data.InternalStatusRequest
import com.norleto.courier.data.OffersResponse
import com.norleto.courier.data.ServerUrl
import com.norleto.courier.data.SessionStore
import com.norleto.courier.data.WalletResponse
import com.norleto.courier.data.WalletSummary
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Response

class CourierViewModel(application: Application) : AndroidViewModel(application) {
    private val session = SessionStore(application)
    private val api = ApiClient.create(application)
    /**
     * Any stored account type other than "company", including null, starts as EXTERNAL, so after a
     * restart only a saved company login selects the internal endpoints.
     */
    private val initialType = if (session.accountType == "company") CourierAccountType.COMPANY else CourierAccountType.EXTERNAL
    /**
     * hasSession only means a non-blank token was stored; the token is not checked until the init
     * refresh, whose 401 handling clears it.
     */
    private val _state = MutableStateFlow(
        CourierUiState(
            hasSession = !session.token.isNullOrBlank(),
            host = session.apiBaseUrl,
            accountType = initialType,
        ),
    )
    val state: StateFlow<CourierUiState> = _state

    init {
        if (_state.value.hasSession) refresh()
    }

    fun updateHost(host: String) {
        // Only edits the typed host; nothing is persisted until changeServer runs.
        _state.update { it.copy(host = host, error = null) }
    }

    /**
     * A null from ServerUrl.normalize means the host is invalid, so an error is shown and false
     * returned. A valid host that differs from the saved one clears the token and replaces the
     * whole state, so data from the old server disappears. The same host only clears the error,
     * and true is returned either way.
     */
    fun changeServer(host: String = _state.value.host): Boolean {
        val normalized = ServerUrl.normalize(host)
        if (normalized == null) {
            _state.update { it.copy(error = "Informe um host válido, como https://server.example") }
            return false
        }
        val changed = normalized != session.apiBaseUrl
        session.apiBaseUrl = normalized
        if (changed) session.token = null
        _state.update {
            if (changed) CourierUiState(host = normalized)
            else it.copy(host = normalized, error = null)
        }
        return true
    }

    fun login(email: String, password: String) {
        if (email.isBlank() || password.isBlank()) {
            _state.update { it.copy(error = "Informe e-mail e senha.") }
            return
        }
        // Saves the typed host before sending credentials; if the host changed, any previous token
        // is dropped first.
        if (!changeServer()) return
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null, message = null) }
            // runCatching only catches thrown errors such as network failures; HTTP error codes
            // arrive as unsuccessful Responses and are handled inside.
            runCatching {
                // Try the external courier login first, then fall back to the company courier login.
                val credentials = CourierLoginRequest(email.trim(), password)
                val external = api.login(credentials)
                if (external.isSuccessful && external.body() != null) {
                    val body = external.body()!!
                    session.token = body.accessToken
                    session.accountType = "external"
                    _state.update { it.copy(hasSession = true, accountType = CourierAccountType.EXTERNAL, courier = body.courier, isLoading = false) }
                } else {
                    val internal = api.internalLogin(credentials)
                    val internalBody = internal.body()
                    // A successful internal login whose user role is not "courier" is rejected,
                    // and its token is never stored.
                    if (internal.isSuccessful && internalBody?.user?.role == "courier") {
                        session.token = internalBody.accessToken
                        session.accountType = "company"
                        _state.update { it.copy(hasSession = true, accountType = CourierAccountType.COMPANY, internalUser = internalBody.user, isLoading = false) }
                    } else {
                        // Messages are chosen in a fixed order: wrong role, internal 403, external
                        // 403, then a generic one. For example, an external 401 plus an internal
                        // 403 whose body is {"message":"X"} shows "X".
                        val message = when {
                            internal.isSuccessful && internalBody?.user?.role != "courier" -> "Esta conta não possui a função de entregador."
                            internal.code() == 403 -> errorMessage(internal.errorBody()?.string()) ?: "Conta sem acesso ativo."
                            external.code() == 403 -> errorMessage(external.errorBody()?.string()) ?: "Conta de entregador sem acesso ativo."
                            else -> "Credenciais não encontradas como entregador avulso ou entregador da empresa."
                        }
                        _state.update { it.copy(isLoading = false, error = message) }
                    }
                }
            }.onSuccess {
                // Only a branch that set hasSession triggers the first data load.
                if (_state.value.hasSession) refresh()
            }.onFailure {
                _state.update { it.copy(isLoading = false, error = "Não foi possível conectar ao host configurado.") }
            }
        }
    }

    fun refresh() {
        if (_state.value.accountType == CourierAccountType.COMPANY) refreshInternal() else refreshExternal()
    }

    private fun refreshExternal() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null) }
            // The four requests run concurrently inside coroutineScope; if any one throws, the
            // others are cancelled and the exception reaches runCatching, so all four results are
            // discarded.
            runCatching { coroutineScope {
                val meDeferred = async { api.me() }
                val availableDeferred = async { api.available() }
                val mineDeferred = async { api.mine() }
                val walletDeferred = async { api.wallet() }

                RefreshPayload(
                    me = meDeferred.await(),
                    available = availableDeferred.await(),
                    mine = mineDeferred.await(),
                    wallet = walletDeferred.await(),
                )
            } }.onSuccess { payload ->
                if (payload.me.code() == 401) {
                    // Only the me response is checked for 401; other failed calls just have null
                    // bodies.
                    clearSession()
                    return@onSuccess
                }

                // A null body keeps the previous courier but empties the offer lists and resets
                // the wallet to WalletSummary(), so one failed call blanks that section instead of
                // showing stale data.
                _state.update { current ->
                    current.copy(
                        isLoading = false,
                        courier = payload.me.body()?.courier ?: current.courier,
                        available = payload.available.body()?.offers.orEmpty(),
                        mine = payload.mine.body()?.offers.orEmpty(),
                        wallet = payload.wallet.body()?.summary ?: WalletSummary(),
                        walletEntries = payload.wallet.body()?.entries.orEmpty(),
                    )
                }
            }.onFailure {
                _state.update { it.copy(isLoading = false, error = "Falha ao carregar entregas. Confira o host do servidor.") }
            }
        }
    }

    private fun refreshInternal() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null) }
            // Same concurrent pattern as the external refresh, with the two results returned as a
            // Pair.
            runCatching { coroutineScope {
                val meDeferred = async { api.internalMe() }
                val ordersDeferred = async { api.internalOrders() }
                meDeferred.await() to ordersDeferred.await()
            } }.onSuccess { (me, orders) ->
                if (me.code() == 401) {
                    clearSession()
                    return@onSuccess
                }
                // A failed orders call yields an empty order list, while internalUser falls back
                // to the current value.
                _state.update {
                    it.copy(
                        isLoading = false,
                        internalUser = me.body()?.user ?: it.internalUser,
                        internalOrders = orders.body()?.orders?.data.orEmpty(),
                    )
                }
            }.onFailure {
                _state.update { it.copy(isLoading = false, error = "Falha ao carregar as entregas da empresa.") }
            }
        }
    }

    fun accept(offerId: Long) {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null) }
            runCatching { api.accept(offerId) }
                .onSuccess { response ->
                    if (response.isSuccessful) {
                        // isLoading is left true here because refresh sets it again and clears it
                        // once loading finishes; the message survives refresh, which only clears
                        // error.
                        _state.update { it.copy(message = "Entrega aceita.") }
                        refresh()
                    } else {
                        // Every unsuccessful HTTP status is reported as the offer no longer being
                        // available.
                        _state.update { it.copy(isLoading = false, error = "A entrega não está mais disponível.") }
                    }
                }
                .onFailure { _state.update { current -> current.copy(isLoading = false, error = "Falha ao aceitar entrega.") } }
        }
    }

    /**
     * A company order is accepted by moving its status straight to "out_for_delivery".
     */
    fun acceptInternal(orderId: Long) = updateInternal(orderId, InternalStatusRequest("out_for_delivery"), "Entrega aceita e iniciada.")

    fun completeDelivery(id: Long, code: String) {
        if (code.isBlank()) {
            _state.update { it.copy(error = "Informe o código de entrega do cliente.") }
            return
        }
        // Company couriers complete through the status update with "delivered" and the trimmed
        // code instead of the external complete endpoint.
        if (_state.value.accountType == CourierAccountType.COMPANY) {
            updateInternal(id, InternalStatusRequest("delivered", code.trim()), "Entrega concluída.")
            return
        }
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null) }
            runCatching { api.complete(id, DeliveryCompleteRequest(code.trim())) }
                .onSuccess { response ->
                    if (response.isSuccessful) {
                        _state.update { it.copy(message = "Entrega concluída.") }
                        refresh()
                    } else {
                        // The server's JSON message is preferred, and the fixed text is used only
                        // when none can be read.
                        _state.update { it.copy(isLoading = false, error = errorMessage(response.errorBody()?.string()) ?: "Código de entrega inválido.") }
                    }
                }
                .onFailure { _state.update { current -> current.copy(isLoading = false, error = "Falha ao concluir entrega.") } }
        }
    }

    /**
     * Shared by internal accept and completion: it sends the status request, shows the given
     * success text and refreshes on a 2xx, otherwise it shows the server message or a fallback.
     */
    private fun updateInternal(orderId: Long, request: InternalStatusRequest, success: String) {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null) }
            runCatching { api.updateInternalOrder(orderId, request) }
                .onSuccess { response ->
                    if (response.isSuccessful) {
                        _state.update { it.copy(message = success) }
                        refresh()
                    } else {
                        _state.update { it.copy(isLoading = false, error = errorMessage(response.errorBody()?.string()) ?: "Não foi possível atualizar a entrega.") }
                    }
                }
                .onFailure { _state.update { it.copy(isLoading = false, error = "Falha ao atualizar a entrega.") } }
        }
    }

    fun logout() {
        viewModelScope.launch {
            // The logout call's result and any exception are ignored, so the local session is
            // cleared even when the server is unreachable.
            runCatching {
                if (_state.value.accountType == CourierAccountType.COMPANY) api.internalLogout() else api.logout()
            }
            clearSession()
        }
    }

    private fun clearSession() {
        session.token = null
        // Replaces the whole state, keeping only the saved host; the accountType stored in
        // SessionStore is left unchanged.
        _state.value = CourierUiState(host = session.apiBaseUrl)
    }

    /**
     * A null or non-JSON body makes JSONObject throw, which yields null. A missing or blank
     * "message" becomes null via optString and ifBlank. For example, {"message":"Invalid code"}
     * gives "Invalid code", while {"error":"x"} gives null.
     */
    private fun errorMessage(json: String?): String? = runCatching {
        JSONObject(json.orEmpty()).optString("message").ifBlank { null }
    }.getOrNull()

    /**
     * Holds the four concurrent external responses so they can be checked together after every
     * await has finished.
     */
    private data class RefreshPayload(
        val me: Response<CourierMeResponse>,
        val available: Response<OffersResponse>,
        val mine: Response<OffersResponse>,
        val wallet: Response<WalletResponse>,
    )
}
