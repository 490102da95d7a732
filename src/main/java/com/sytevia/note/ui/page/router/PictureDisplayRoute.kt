/*
 * Rebuilds the typed Screen.PictureDisplay route from a back stack entry and opens
 * PictureDisplayPage on its list of picture paths, starting at the decoded index.
 */
package com.sytevia.note.ui.page.router

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.serialization.decodeArguments
import com.sytevia.note.ui.page.PictureDisplayPage

class PictureDisplayRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // Decode the typed route from the entry's arguments
        val arguments = navBackStackEntry.arguments ?: Bundle()
        // Maps each declared argument name to its NavType so the list-valued pathList and the
        // index can be decoded from the Bundle.
        val typeMap = navBackStackEntry.destination.arguments.mapValues { it.value.type }
        val pictureDisplay = Screen.PictureDisplay.serializer().decodeArguments(arguments, typeMap)
        // This method does not compare curIndex with the size of pathList; both values are
        // forwarded exactly as decoded.
        PictureDisplayPage(
            pathList = pictureDisplay.pathList,
            curIndex = pictureDisplay.curIndex,
            navController = navController
        )
    }
}
