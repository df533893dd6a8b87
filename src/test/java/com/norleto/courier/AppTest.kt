package com.norleto.courier

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norleto.courier.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * Launches MainActivity and uses it as a person would, against the stand-in server of stubs/.
 * A second activity in one process leaves its screen behind for later tests, so the pom runs
 * each test class in a process of its own.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2400dp")
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    protected val stub = StubServer().apply { start() }
    protected lateinit var scenario: ActivityScenario<MainActivity>
    private val crashes = mutableListOf<Throwable>()

    @Before
    fun launch() {
        // An uncaught exception would end the app on a device; here it fails the test.
        Thread.currentThread().setUncaughtExceptionHandler { _, error -> crashes += error }
        // Preferences outlive a test in this process.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("courier_session", 0).edit().clear().commit()
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    @After
    fun stop() {
        scenario.close()
        stub.stop()
        assertEquals(emptyList<Throwable>(), crashes)
    }

    protected fun see(text: String) = compose.waitUntil(5_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    protected fun signIn(email: String, password: String = "senha123") {
        compose.onNodeWithText("Host do servidor").performTextReplacement("127.0.0.1:${stub.port}")
        compose.onNodeWithText("E-mail").performTextReplacement(email)
        compose.onNodeWithText("Senha").performTextReplacement(password)
        compose.onNodeWithText("Entrar").performClick()
    }
}
