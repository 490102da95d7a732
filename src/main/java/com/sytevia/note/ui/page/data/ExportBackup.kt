/*
 * Writes a BackUp.export backup to the given Uri, following the same flow as encryptedExport apart
 * from which BackUp call runs.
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

//导出备份
suspend fun exportBackup(
    snackbarState: SnackbarHostState,
    isLoading: MutableState<Boolean>,
    context: AppCompatActivity,
    uri: Uri
) {
    isLoading.value = true
    withContext(Dispatchers.IO) {
        BackUp.export(context, uri)
    }
    isLoading.value = false
    // showSnackbar suspends until the message is dismissed, so this function returns only after
    // that.
    snackbarState.showSnackbar(getStr(R.string.excute_success))
}
