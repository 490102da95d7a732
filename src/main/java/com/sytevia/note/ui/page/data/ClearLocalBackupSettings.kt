/*
 * Turns local auto backup off and clears the saved backup Uri.
 */
package com.sytevia.note.ui.page.data

import com.sytevia.note.utils.SharedPreferencesUtils

internal suspend fun clearLocalBackupSettings() {
    SharedPreferencesUtils.updateLocalAutoBackup(false)
    SharedPreferencesUtils.updateLocalBackUri(null)
}
