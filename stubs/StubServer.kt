/*
 * STAND-IN: a small in-memory replacement for the delivery server, for tests and local runs only.
 * It serves every CourierApi call under /api/v1/ on a loopback port with its own seed data.
 */
package com.norleto.courier.stub

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID

class Company(val id: Long, val name: String, val status: String, val city: String, val state: String)

class Courier(
    val id: Long, val name: String, val email: String, @Transient val password: String, val phone: String?,
    val vehicleType: String?, val status: String, val verificationStatus: String,
)

class User(
    val id: Long, val name: String, val email: String, @Transient val password: String, val role: String,
    val company: Company, val permissions: Map<String, Boolean>,
)

class OfferOrder(
    val id: Long, val orderNumber: String, val district: String, val city: String, val state: String,
    val address: Map<String, String>, val customer: String, val customerPhone: String, val total: Double,
    @Transient val code: String,
)

class Offer(val id: Long, var status: String, val offerAmount: Double, val company: Company, val order: OfferOrder) {
    @Transient var courierId: Long? = null
}

class Customer(val name: String, val phone: String)
class Item(val name: String, val quantity: Int = 1)
class DeliveryUser(val id: Long, val name: String)

class Order(
    val id: Long, val orderNumber: String, val total: Double, val deliveryFee: Double,
    val deliveryAddress: Map<String, String>, val customer: Customer, val items: List<Item>,
    @Transient val companyId: Long, @Transient val code: String,
) {
    var status = "ready"
    var deliveryUser: DeliveryUser? = null
}

class WalletEntry(val id: Long, @Transient val courierId: Long, val status: String, val amount: Double, val description: String)

private class Reply(val code: Int, val body: Any)

class StubServer(port: Int = 0) {
    private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).serializeNulls().create()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val port: Int get() = server.address.port

    private val market = Company(1, "Mercado Central", "active", "Campinas", "SP")
    private val bakery = Company(2, "Padaria Aurora", "inactive", "Campinas", "SP")
    private val couriers = listOf(
        Courier(1, "Ana Souza", "ana@entregas.test", "senha123", "19 99999-0001", "moto", "active", "approved"),
        Courier(2, "Bruno Lima", "bruno@entregas.test", "senha123", null, "bike", "pending", "pending"),
    )
    private val users = listOf(
        User(10, "Carla Dias", "carla@mercado.test", "senha123", "courier", market, mapOf("orders.deliver" to true)),
        User(11, "Diego Reis", "diego@mercado.test", "senha123", "manager", market, mapOf("orders.manage" to true)),
        User(12, "Elisa Prado", "elisa@padaria.test", "senha123", "courier", bakery, mapOf("orders.deliver" to true)),
    )
    private val offers = listOf(
        Offer(1, "available", 12.5, market, OfferOrder(501, "A-1001", "Centro", "Campinas", "SP",
            mapOf("street" to "Rua Barão, 100"), "Fernanda Alves", "19 98888-1001", 80.0, "1234")),
        Offer(2, "available", 8.0, market, OfferOrder(502, "A-1002", "Cambuí", "Campinas", "SP",
            mapOf("street" to "Av. Norte, 20"), "Gustavo Rocha", "19 98888-1002", 45.0, "5678")),
    )
    private val orders = listOf(
        Order(101, "M-2001", 60.0, 5.0, mapOf("street" to "Rua das Flores, 7"), Customer("Helena Costa", "19 97777-2001"),
            listOf(Item("Arroz 5kg", 2), Item("Café")), 1, "4321"),
        Order(102, "M-2002", 35.0, 7.0, mapOf("street" to "Rua do Lago, 9"), Customer("Igor Nunes", "19 97777-2002"),
            listOf(Item("Pão de forma", 3)), 1, "8765"),
        Order(103, "P-3001", 20.0, 4.0, mapOf("street" to "Rua Velha, 1"), Customer("Joana Melo", "19 97777-3001"),
            listOf(Item("Bolo")), 2, "1111"),
    )
    private val wallet = mutableListOf(
        WalletEntry(1, 1, "pending", 10.0, "Entrega A-0998"),
        WalletEntry(2, 1, "available", 25.0, "Entrega A-0999"),
        WalletEntry(3, 1, "paid", 40.0, "Repasse de novembro"),
    )
    /** Bearer token to the signed-in courier or user. */
    private val tokens = mutableMapOf<String, Any>()

    init {
        // The default executor handles one exchange at a time, so the data needs no locking.
        server.createContext("/api/v1/") { exchange -> respond(exchange) }
    }

    fun start() = server.start()

    fun stop() = server.stop(0)

    private fun respond(exchange: HttpExchange) {
        val reply = runCatching {
            val route = exchange.requestURI.path.removePrefix("/api/v1/").trimEnd('/')
            route(exchange.requestMethod + " " + route, exchange)
        }.getOrElse { Reply(400, message("Requisição inválida.")) }
        val bytes = gson.toJson(reply.body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(reply.code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun message(text: String) = mapOf("message" to text)

    private fun route(call: String, exchange: HttpExchange): Reply {
        val body = { gson.fromJson(exchange.requestBody.reader(), Map::class.java).orEmpty() }
        if (call == "POST courier/login") return courierLogin(body())
        if (call == "POST company/login") return companyLogin(body())
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val holder = tokens[token]
        val id = call.substringAfterLast("/deliveries/", "").substringBefore("/").ifEmpty {
            call.substringAfter("company/orders/", "").substringBefore("/")
        }.toLongOrNull()
        if (call.contains(" courier/") && holder is Courier) return when (call) {
            "POST courier/logout" -> { tokens.remove(token); Reply(200, message("Sessão encerrada.")) }
            "GET courier/me" -> Reply(200, mapOf("courier" to holder))
            "GET courier/deliveries/available" -> Reply(200, mapOf("offers" to offers.filter { it.status == "available" }))
            "GET courier/deliveries/mine" -> Reply(200, mapOf("offers" to offers.filter { it.courierId == holder.id }))
            "GET courier/wallet" -> walletOf(holder)
            "POST courier/deliveries/$id/accept" -> accept(holder, offers.find { it.id == id })
            "POST courier/deliveries/$id/complete" -> complete(holder, offers.find { it.id == id }, body()["delivery_code"])
            else -> Reply(404, message("Rota não encontrada."))
        }
        if (call.contains(" company/") && holder is User) return when (call) {
            "POST company/logout" -> { tokens.remove(token); Reply(200, message("Sessão encerrada.")) }
            "GET company/me" -> Reply(200, mapOf("user" to holder))
            "GET company/orders" -> Reply(200, mapOf("orders" to mapOf("data" to orders.filter { it.companyId == holder.company.id })))
            "PATCH company/orders/$id/status" -> updateOrder(holder, orders.find { it.id == id && it.companyId == holder.company.id }, body())
            else -> Reply(404, message("Rota não encontrada."))
        }
        return Reply(401, message("Não autenticado."))
    }

    private fun courierLogin(body: Map<*, *>): Reply {
        val courier = couriers.find { it.email == body["email"] && it.password == body["password"] }
            ?: return Reply(401, message("Credenciais inválidas."))
        if (courier.status != "active") return Reply(403, message("Cadastro de entregador aguardando aprovação."))
        return Reply(200, mapOf("access_token" to issue(courier), "courier" to courier))
    }

    private fun companyLogin(body: Map<*, *>): Reply {
        val user = users.find { it.email == body["email"] && it.password == body["password"] }
            ?: return Reply(401, message("Credenciais inválidas."))
        if (user.company.status != "active") return Reply(403, message("A empresa ${user.company.name} está inativa."))
        return Reply(200, mapOf("access_token" to issue(user), "user" to user))
    }

    private fun issue(holder: Any) = UUID.randomUUID().toString().also { tokens[it] = holder }

    private fun walletOf(courier: Courier): Reply {
        val entries = wallet.filter { it.courierId == courier.id }
        fun sum(status: String) = entries.filter { it.status == status }.sumOf { it.amount }
        val summary = mapOf(
            "pending" to sum("pending"), "available" to sum("available"), "paid" to sum("paid"),
            "total_earned" to entries.sumOf { it.amount },
        )
        return Reply(200, mapOf("summary" to summary, "entries" to entries))
    }

    private fun accept(courier: Courier, offer: Offer?): Reply {
        if (offer == null) return Reply(404, message("Entrega não encontrada."))
        if (offer.status != "available") return Reply(409, message("A entrega não está mais disponível."))
        offer.status = "accepted"
        offer.courierId = courier.id
        return Reply(200, mapOf("offer" to offer))
    }

    private fun complete(courier: Courier, offer: Offer?, code: Any?): Reply {
        if (offer == null || offer.courierId != courier.id) return Reply(404, message("Entrega não encontrada."))
        if (offer.status != "accepted") return Reply(409, message("A entrega não está em andamento."))
        if (code != offer.order.code) return Reply(422, message("Código de entrega incorreto."))
        offer.status = "completed"
        wallet += WalletEntry(wallet.size + 1L, courier.id, "pending", offer.offerAmount, "Entrega ${offer.order.orderNumber}")
        return Reply(200, mapOf("offer" to offer))
    }

    private fun updateOrder(user: User, order: Order?, body: Map<*, *>): Reply {
        if (order == null) return Reply(404, message("Pedido não encontrado."))
        when (body["status"]) {
            "out_for_delivery" -> {
                if (order.deliveryUser != null) return Reply(409, message("O pedido já tem entregador."))
                order.deliveryUser = DeliveryUser(user.id, user.name)
            }
            "delivered" -> {
                if (order.deliveryUser?.id != user.id || order.status != "out_for_delivery") {
                    return Reply(409, message("O pedido não está em rota com você."))
                }
                if (body["delivery_code"] != order.code) return Reply(422, message("Código de entrega incorreto."))
            }
            else -> return Reply(422, message("Status inválido."))
        }
        order.status = body["status"] as String
        return Reply(200, mapOf("order" to order))
    }
}

/** Runs the stand-in on the port given as the first argument, 8080 by default. */
fun main(args: Array<String>) {
    val stub = StubServer(args.firstOrNull()?.toInt() ?: 8080)
    stub.start()
    println("Stand-in delivery server on http://127.0.0.1:${stub.port}/api/v1/ (type 127.0.0.1:${stub.port} as the host)")
}
