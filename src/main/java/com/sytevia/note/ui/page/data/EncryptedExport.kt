/*
 * Writes an encrypted backup to a Uri the caller chose, raising a loading flag during the work and
 * showing a success snackbar afterward.
 */
package com.sytevia.note.ui.page.data

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.sytevia.note.R
import com.sytevia.note.utils.BackUp
import com.sytevia.note.utils.getStr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//导出加密备份
suspend fun encryptedExport(
    snackbarState: SnackbarHostState,
    isLoading: MutableState<Boolean>,
    context: AppCompatActivity,
    uri: Uri
) {
    isLoading.value = true
    // The export runs on the IO dispatcher so that file writing stays off the calling thread.
    withContext(Dispatchers.IO) {
        BackUp.exportEncrypted(context, uri)
    }
    isLoading.value = false
    snackbarState.showSnackbar(getStr(R.string.excute_success))
}
