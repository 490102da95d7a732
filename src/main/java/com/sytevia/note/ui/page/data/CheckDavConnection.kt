/*
 * Checks the Dav connection in the caller's context, then shows and applies the result on the main
 * thread.
 */
package com.sytevia.note.ui.page.data

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkDavConnection(
    viewModel: DataManagerViewModel,
    serverUrl: State<String?>,
    username: State<String?>,
    password: State<String?>,
    actionScope: CoroutineScope,
    onConfirm: () -> Unit
) {
    // Throws if any of the three states holds null.
    val pair = viewModel.checkConnection(
        serverUrl.value!!,
        username.value!!,
        password.value!!
    )
    withContext(Dispatchers.Main) {
        showDavLoginResult(pair, actionScope, onConfirm)
    }
}
