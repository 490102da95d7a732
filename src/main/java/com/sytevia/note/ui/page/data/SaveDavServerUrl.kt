/*
 * Passes the given URL to the shared preferences helper for storage.
 */
package com.sytevia.note.ui.page.data

import com.sytevia.note.utils.SharedPreferencesUtils

internal suspend fun saveDavServerUrl(url: String) {
    SharedPreferencesUtils.updateDavServerUrl(url)
}
