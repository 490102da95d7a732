/*
 * Defines the app-wide DataStore file named settings and the two generic helpers every settings
 * object uses on it. It also holds the sort, WebDAV and local backup settings. Reads are Flows
 * that emit again on each change; writes are suspend edits, and a null value removes the key
 * instead of storing it. All keys share one file, so a key name must not be reused for another
 * setting in either object.
 */
package com.sytevia.note.utils

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.sytevia.note.App
import com.sytevia.note.ui.page.SortTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The delegate yields one DataStore per file name. All reads and writes go through App.instance,
 * so they reach that same instance.
 */
val Context.dataStore by preferencesDataStore("settings")

internal suspend fun <T> put(key: Preferences.Key<T>, value: T?) {
    // Each edit is one transaction. For example, updateLocalBackUri(null) deletes local_backup_uri
    // rather than storing a value.
    App.instance.dataStore.edit { if (value == null) it.remove(key) else it[key] = value }
}

/**
 * Emits null while the key is absent; callers map that to their own defaults.
 */
internal fun <T> read(key: Preferences.Key<T>): Flow<T?> = App.instance.dataStore.data.map { it[key] }

object SharedPreferencesUtils {
    private val SORT_TIME = stringPreferencesKey("sort_time")
    private val DAV_SERVER_URL = stringPreferencesKey("dav_server_url")
    private val DAV_USER_NAME = stringPreferencesKey("dav_user_name")
    private val DAV_PASSWORD = stringPreferencesKey("dav_password")
    private val DAV_LOGIN_SUCCESS = booleanPreferencesKey("dav_login_success")
    private val LOCAL_AUTO_BACKUP = booleanPreferencesKey("local_auto_backup")
    private val LOCAL_BACKUP_URI = stringPreferencesKey("local_backup_uri")
    private val BACKUP_FAILED = booleanPreferencesKey("backup_failed")

    /**
     * A missing or unknown name gives UPDATE_TIME_DESC.
     */
    val sortTime: Flow<SortTime> = read(SORT_TIME).map { name -> SortTime.entries.find { it.name == name } ?: SortTime.UPDATE_TIME_DESC }
    val getDavServerUrl: Flow<String?> = read(DAV_SERVER_URL)
    val getDavUserName: Flow<String?> = read(DAV_USER_NAME)
    val getDavPassword: Flow<String?> = read(DAV_PASSWORD)
    val davLoginSuccess: Flow<Boolean> = read(DAV_LOGIN_SUCCESS).map { it == true }
    val localAutoBackup: Flow<Boolean> = read(LOCAL_AUTO_BACKUP).map { it == true }
    val localBackUri: Flow<String?> = read(LOCAL_BACKUP_URI)
    /** Set by BackupWorker when an automatic backup failed, cleared by the next good one. */
    val backupFailed: Flow<Boolean> = read(BACKUP_FAILED).map { it == true }

    suspend fun updateSortTime(sortTime: SortTime) = put(SORT_TIME, sortTime.name)
    suspend fun updateDavServerUrl(url: String) = put(DAV_SERVER_URL, url)
    suspend fun updateDavUserName(userName: String) = put(DAV_USER_NAME, userName)
    suspend fun updateDavPassword(password: String) = put(DAV_PASSWORD, password)
    suspend fun updateDavLoginSuccess(success: Boolean) = put(DAV_LOGIN_SUCCESS, success)
    suspend fun updateLocalAutoBackup(enabled: Boolean) = put(LOCAL_AUTO_BACKUP, enabled)
    suspend fun updateLocalBackUri(uri: String?) = put(LOCAL_BACKUP_URI, uri)
    suspend fun updateBackupFailed(failed: Boolean) = put(BACKUP_FAILED, failed)

    suspend fun clearDavConfig() {
        App.instance.dataStore.edit {
            // One edit removes all four WebDAV keys together, so a reader never sees only some of
            // them cleared.
            listOf<Preferences.Key<*>>(DAV_SERVER_URL, DAV_USER_NAME, DAV_PASSWORD, DAV_LOGIN_SUCCESS).forEach { key -> it.remove(key) }
        }
    }
}
