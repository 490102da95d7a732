/*
 * Shows an empty full-screen gradient launch page that dispatches Check, shows the first-time
 * dialog while uiState asks for it, and once uiState reports initialized navigates to Main or,
 * after waiting for the ad SDK, to SplashAd.
 */
package com.sytevia.note.ui.page.welcome

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import com.sytevia.note.ad.AdManager
import com.sytevia.note.ui.page.router.LocalRootNavController
import com.sytevia.note.ui.page.router.Screen
import com.sytevia.note.utils.FirstTimeWarmDialog
import com.sytevia.note.utils.lunchMain
import kotlinx.coroutines.delay

@Composable
fun Welcome(model: WelcomeViewModel = hiltViewModel()) {
    val controller = LocalRootNavController.current
    val uiState by model.uiState.collectAsState()
    // Keyed on Unit, so Check is dispatched once when this screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit){
        model.dispatch(WelcomeAction.Check)
    }
    if (uiState.showWarnDialog){
        // The dialog's callback dispatches Agree inside lunchMain.
        FirstTimeWarmDialog{
            lunchMain {
                model.dispatch(WelcomeAction.Agree)
            }
        }
    }
    // Reruns whenever initialized changes; the early return ignores false, so routing starts only
    // after initialization.
    LaunchedEffect(uiState.initialized) {
        if (!uiState.initialized)return@LaunchedEffect
        val setting = AdManager.setting!!

        if (!AdManager.show || !setting.splashAd.show) {
            // inclusive = true also drops Welcome from the back stack.
            controller.navigate(Screen.Main) { popUpTo<Screen.Welcome> { inclusive = true } }
            return@LaunchedEffect
        }
        // Wait up to 30 seconds for the ad SDK to finish initializing
        var timeout = 30000L
        // Polls every 500 ms, at most 60 times; SplashAd opens whether or not initSuccess became
        // true.
        while (!AdManager.initSuccess && timeout > 0) {
            delay(500)
            timeout -= 500
        }
        controller.navigate(Screen.SplashAd)
    }
    Box(
        Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color(0xFFE8FFEF),
                        Color(0xFFF9F9F9),
                        Color(0xFFF9F9F9)
                    )
                )
            ),
        contentAlignment = Alignment.Center
    ) {

    }
}
