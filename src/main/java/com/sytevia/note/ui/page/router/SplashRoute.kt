/*
 * Shows the splash ad configured in AdManager's settings and moves on to the main screen when the
 * ad reports back through either of its two callbacks. Back presses are swallowed for as long as
 * this route is composed.
 */
package com.sytevia.note.ui.page.router

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sytevia.note.ad.AdManager
import com.sytevia.note.ad.splash.SplashAd

class SplashRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // AdManager.setting must already be loaded when this route composes; the !! throws if it
        // is still null.
        SplashAd(
            Modifier,
            AdManager.setting!!.splashAd,
            {
                // Navigates to Main and pops Welcome along with every entry above it, so back from
                // Main cannot return to them.
                navController.navigate(Screen.Main) { popUpTo<Screen.Welcome> { inclusive = true } }
            },
            {
                // Same navigation as the first callback, so both ad outcomes lead to Main with an
                // identical back stack.
                navController.navigate(Screen.Main) { popUpTo<Screen.Welcome> { inclusive = true } }
            },
        )
        // Ignore back presses while the splash is shown
        BackHandler(true) {}
    }
}
