/*
 * Sets the stored Dav login flag to true unconditionally.
 */
package com.sytevia.note.ui.page.data

import com.sytevia.note.utils.SharedPreferencesUtils

internal suspend fun markDavLoginSuccess() {
    SharedPreferencesUtils.updateDavLoginSuccess(true)
}
