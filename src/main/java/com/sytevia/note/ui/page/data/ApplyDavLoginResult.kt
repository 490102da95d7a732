/*
 * Saves the pair's Boolean as the Dav login flag and calls onConfirm only when it is true.
 */
package com.sytevia.note.ui.page.data

import com.sytevia.note.utils.SharedPreferencesUtils

internal suspend fun applyDavLoginResult(
    pair: Pair<Boolean, String>,
    onConfirm: () -> Unit
) {
    SharedPreferencesUtils.updateDavLoginSuccess(pair.first)
    if (pair.first) {
        onConfirm()
    }
}
