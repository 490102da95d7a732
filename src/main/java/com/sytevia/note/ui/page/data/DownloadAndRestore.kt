/*
 * Downloads the chosen remote backup and restores it, updating the bottom-sheet, loading and
 * restart-dialog flags that the caller observes.
 */
package com.sytevia.note.ui.page.data

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import com.sytevia.note.App
import com.sytevia.note.backup.model.DavData
import com.sytevia.note.utils.BackUp
import java.io.File

//点击了下载是备份
suspend fun downloadAndRestore(
    viewModel: DataManagerViewModel,
    davData: DavData,
    context: AppCompatActivity,
    openBottomSheet: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    isShowRestartDialog: MutableState<Boolean>
){
    openBottomSheet.value = false
    isLoading.value = true
    val path = viewModel.downloadFileByPath(davData)
    // On a null or empty path, isLoading stays true and no restart dialog appears.
    if(!path.isNullOrEmpty()){
        val file = File(path)
        // The downloaded file is wrapped as a content Uri, because restoreFromEncryptedZip takes a
        // Uri.
        val uri = FileProvider.getUriForFile(context, "com.sytevia.note.provider", file)
        BackUp.restoreFromEncryptedZip(App.instance,uri,true)
        isLoading.value = false
        isShowRestartDialog.value = true
    }
}
