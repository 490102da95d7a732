/*
 * Rebuilds the typed Screen.InputDetail route from a back stack entry and shows MemoInputPage for
 * the note it names. The shared NavHostController is handed to the page.
 */
package com.sytevia.note.ui.page.router

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.serialization.decodeArguments
import com.sytevia.note.ui.page.input.MemoInputPage

class MemoInputRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // Decode the typed route from the entry's arguments
        val arguments = navBackStackEntry.arguments ?: Bundle()
        val typeMap = navBackStackEntry.destination.arguments.mapValues { it.value.type }
        val inputDetail = Screen.InputDetail.serializer().decodeArguments(arguments, typeMap)
        // The route's id field becomes the page's noteId; no other field of the decoded route is
        // read here.
        MemoInputPage(noteId = inputDetail.id, navController = navController)
    }
}
