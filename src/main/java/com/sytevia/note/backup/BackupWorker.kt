package com.sytevia.note.backup

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.sytevia.note.utils.BackUp
import com.sytevia.note.utils.SharedPreferencesUtils
import dagger.hilt.android.EntryPointAccessors
import java.io.FileNotFoundException
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * Periodic automatic backup (scheduled by App): while it is on, writes an encrypted backup into the
 * chosen folder and uploads it while the WebDAV login is good. A failure is kept in
 * SharedPreferencesUtils.backupFailed for the settings page.
 */
class BackupWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    @Inject
    lateinit var syncManager: SyncManager

    override suspend fun doWork(): Result {
        EntryPointAccessors.fromApplication(applicationContext, BackupEntryPoint::class.java).inject(this)
        if (!SharedPreferencesUtils.localAutoBackup.first()) return Result.success()
        return try {
            val name = BackUp.backupName()
            val folder = DocumentFile.fromTreeUri(applicationContext, Uri.parse(SharedPreferencesUtils.localBackUri.first()))
            val file = folder?.createFile("application/zip", name) ?: throw FileNotFoundException("backup folder")
            val bytes = BackUp.backupBytes(applicationContext, true)
            applicationContext.contentResolver.openOutputStream(file.uri)!!.use { it.write(bytes) }
            if (SharedPreferencesUtils.davLoginSuccess.first()) syncManager.upload(bytes, name)
            SharedPreferencesUtils.updateBackupFailed(false)
            Result.success()
        } catch (e: Exception) {
            SharedPreferencesUtils.updateBackupFailed(true)
            Result.failure()
        }
    }
}
