/*
 * Toasts the message from the pair at once, then saves the login flag in a coroutine on
 * actionScope.
 */
package com.sytevia.note.ui.page.data

import com.sytevia.note.utils.toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun showDavLoginResult(
    pair: Pair<Boolean, String>,
    actionScope: CoroutineScope,
    onConfirm: () -> Unit
) {
    toast(pair.second)
    actionScope.launch {
        applyDavLoginResult(pair, onConfirm)
    }
}
