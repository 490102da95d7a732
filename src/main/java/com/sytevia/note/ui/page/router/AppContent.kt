/*
 * Holds the app's NavHostController and, when invoked as a composable, renders NavHostContainer
 * with that same controller.
 */
package com.sytevia.note.ui.page.router

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

class AppContent(val navController: NavHostController) {

    @Composable
    operator fun invoke(){
        NavHostContainer(
            navController = navController
        )

    }
}
