package com.norleto.courier

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import org.junit.Test

class CourierAppTest : AppTest() {
    private fun complete(code: String, result: String) {
        compose.onNodeWithText("Código do cliente").performTextReplacement(code)
        compose.onNodeWithText("Concluir entrega").performClick()
        see(result)
    }

    @Test
    fun signInShowsEachRefusal() {
        compose.onNodeWithText("Entrar").performClick()
        see("Informe e-mail e senha.")
        compose.onNodeWithText("Host do servidor").performTextReplacement("ftp://server.example")
        compose.onNodeWithText("Salvar host").performClick()
        see("Informe um host válido, como https://server.example")
        signIn("ana@entregas.test", "errada")
        see("Credenciais não encontradas como entregador avulso ou entregador da empresa.")
        signIn("bruno@entregas.test")
        see("Cadastro de entregador aguardando aprovação.")
        signIn("elisa@padaria.test")
        see("A empresa Padaria Aurora está inativa.")
        signIn("diego@mercado.test")
        see("Esta conta não possui a função de entregador.")
    }

    @Test
    fun partnerAcceptsAndCompletesAnOffer() {
        signIn("ana@entregas.test")
        see("Olá, Ana Souza")
        see("Saldo: R$ 25.00")
        compose.onNodeWithText("Total ganho: R$ 75.00").assertExists()
        compose.onAllNodesWithText("Aceitar")[0].performClick()
        see("Entrega aceita.")
        see("Em andamento: 1")
        complete(" ", "Informe o código de entrega do cliente.")
        complete("0000", "Código de entrega incorreto.")
        complete("1234", "Entrega concluída.")
        see("Pendente: R$ 22.50")
        compose.onNodeWithText("Em andamento: 0").assertExists()
        compose.onNodeWithText("Entregue").assertExists()
        stub.stop()
        compose.onNodeWithText("Atualizar").performClick()
        see("Falha ao carregar entregas. Confira o host do servidor.")
        compose.onNodeWithText("Sair").performClick()
        see("Entrar")
    }

    @Test
    fun companyCourierAcceptsAndDeliversAnOrder() {
        signIn("carla@mercado.test")
        see("Disponíveis: 2")
        compose.onAllNodesWithText("Aceitar")[0].performClick()
        see("Entrega aceita e iniciada.")
        see("Saldo: R$ 5.00")
        compose.onNodeWithText("Disponíveis: 1").assertExists()
        complete("0000", "Código de entrega incorreto.")
        complete("4321", "Entrega concluída.")
        see("Em andamento: 0")
        compose.onNodeWithText("Entregue").assertExists()
        compose.onNodeWithText("Sair").performClick()
        see("Entrar")
    }
}
