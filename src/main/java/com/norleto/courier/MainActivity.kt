/*
 * Android entry activity that, when created, hands its whole screen to the NorleToCourierApp
 * composable.
 */
package com.norleto.courier

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { NorleToCourierApp() }
    }
}
