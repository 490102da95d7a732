/*
 * Passes the given user name to the shared preferences helper for storage.
 */
package com.sytevia.note.ui.page.data

import com.sytevia.note.utils.SharedPreferencesUtils

internal suspend fun saveDavUserName(userName: String) {
    SharedPreferencesUtils.updateDavUserName(userName)
}
