/*
 * Saves the chosen backup folder Uri as a string and turns automatic local backup on.
 */
package com.sytevia.note.ui.page.data

import android.net.Uri
import com.sytevia.note.utils.SharedPreferencesUtils

//配置备份文件夹
suspend fun updateBackupFolder(uri: Uri) {
    SharedPreferencesUtils.updateLocalBackUri(uri.toString())
    //每次配置后可以直接就设置开启自动备份
    SharedPreferencesUtils.updateLocalAutoBackup(true)
}
