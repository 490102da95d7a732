/*
 * Clears the saved Dav account settings held by SharedPreferencesUtils.
 */
package com.sytevia.note.ui.page.data

import com.sytevia.note.utils.SharedPreferencesUtils

//清除帐号信息
suspend fun clearDavConfig() {
    SharedPreferencesUtils.clearDavConfig()
}
