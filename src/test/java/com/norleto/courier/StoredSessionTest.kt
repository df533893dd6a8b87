package com.norleto.courier

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.Test

class StoredSessionTest : AppTest() {
    @Test
    fun storedSessionOpensItsDashboard() {
        signIn("carla@mercado.test")
        see("Olá, Carla Dias")
        scenario.close()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        see("Empresa: Mercado Central")
        compose.onNodeWithText("Entrar").assertDoesNotExist()
        stub.stop()
        compose.onNodeWithText("Atualizar").performClick()
        see("Falha ao carregar as entregas da empresa.")
    }
}
