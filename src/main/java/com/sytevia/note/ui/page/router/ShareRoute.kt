/*
 * Rebuilds the typed Screen.Share route from a back stack entry and shows SharePage for the id it
 * carries, along with the shared NavHostController.
 */
package com.sytevia.note.ui.page.router

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.serialization.decodeArguments
import com.sytevia.note.ui.page.share.SharePage

class ShareRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // Decode the typed route from the entry's arguments
        val arguments = navBackStackEntry.arguments ?: Bundle()
        // Gives decodeArguments the NavType of every argument the destination declares, keyed by
        // argument name, so it can read the Bundle.
        val typeMap = navBackStackEntry.destination.arguments.mapValues { it.value.type }
        val share = Screen.Share.serializer().decodeArguments(arguments, typeMap)
        SharePage(id = share.id, navController = navController)
    }
}
