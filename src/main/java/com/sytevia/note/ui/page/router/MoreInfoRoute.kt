/*
 * Adapts the More Info destination to the router's route shape, ignoring the animation scope and
 * back stack entry and rendering MoreInfoPage with the shared NavHostController.
 */
package com.sytevia.note.ui.page.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sytevia.note.ui.page.settings.MoreInfoPage

class MoreInfoRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        MoreInfoPage(navController)
    }
}
