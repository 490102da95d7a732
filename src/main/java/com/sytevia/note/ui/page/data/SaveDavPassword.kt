/*
 * Passes the given password to the shared preferences helper for storage.
 */
package com.sytevia.note.ui.page.data

import com.sytevia.note.utils.SharedPreferencesUtils

internal suspend fun saveDavPassword(password: String) {
    SharedPreferencesUtils.updateDavPassword(password)
}
