/*
 * Thin view model over TagNoteRepo and SyncManager for the data screen. It re-derives tags, checks
 * a WebDAV connection, and uploads, lists and downloads backups.
 */
package com.sytevia.note.ui.page.data

import androidx.lifecycle.ViewModel
import com.sytevia.note.App
import com.sytevia.note.R
import com.sytevia.note.backup.SyncManager
import com.sytevia.note.backup.model.DavData
import com.sytevia.note.db.repo.TagNoteRepo
import com.sytevia.note.utils.BackUp
import com.sytevia.note.utils.getStr
import com.sytevia.note.utils.toast
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

@HiltViewModel
class DataManagerViewModel @Inject constructor(
    private val tagNoteRepo: TagNoteRepo,
    private val syncManager: SyncManager,
) : ViewModel() {
    /** Saves every note again, which re-derives its tag links from its text. */
    suspend fun fixTag() = tagNoteRepo.allNotes.first().forEach { tagNoteRepo.insertOrUpdate(it.note) }

    /**
     * Passes the three credentials to SyncManager unchanged and returns its pair as is.
     */
    suspend fun checkConnection(serverUrl: String, username: String, password: String): Pair<Boolean, String> =
        syncManager.checkConnection(serverUrl, username, password)

    /** The downloaded backup's local path, or null (reported by a toast) when the download failed. */
    suspend fun downloadFileByPath(davData: DavData): String? = try {
        // Any exception from the download becomes a toast and a null result, so callers only need
        // a null check.
        syncManager.download(davData)
    } catch (e: Exception) {
        toast("${getStr(R.string.failed)}: ${e.message}")
        null
    }

    /**
     * The archive bytes are built on the IO dispatcher, then uploaded under a fresh
     * BackUp.backupName(). Errors go to the caller, which in the data screen is act.
     */
    suspend fun backupToDav() = syncManager.upload(withContext(Dispatchers.IO) { BackUp.backupBytes(App.instance, true) }, BackUp.backupName())

    /**
     * Returns whatever SyncManager lists, with no filtering or sorting here.
     */
    suspend fun listDavBackups(): List<DavData> = syncManager.list()
}
