/*
 * Builds the data settings screen: encrypted and plain zip export and restore through the system
 * document pickers, choice of an automatic backup folder, and WebDAV backup, listing and restore.
 * Each picker result or row tap runs through the local act helper, which launches on the
 * composition scope, shows failures as a toast and clears the shared loading flag. The loading
 * flag, the WebDAV file list, the bottom sheet and the restart dialog are plain remembered states:
 * the actions set them and the end of the composable reads them.
 */
package com.sytevia.note.ui.page.data

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts.CreateDocument
import androidx.activity.result.contract.ActivityResultContracts.OpenDocument
import androidx.activity.result.contract.ActivityResultContracts.OpenDocumentTree
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.sytevia.note.R
import com.sytevia.note.backup.model.DavData
import com.sytevia.note.component.FadingCircle
import com.sytevia.note.component.RYScaffold
import com.sytevia.note.ui.page.router.Screen
import com.sytevia.note.utils.BackUp
import com.sytevia.note.utils.SharedPreferencesUtils
import com.sytevia.note.utils.getStr
import com.sytevia.note.utils.toast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** Local and encrypted export/restore, automatic backup folder and WebDAV backup/restore. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DataManagerPage(navController: NavHostController) {
    // The cast requires the page to be hosted in an AppCompatActivity. The restart dialog uses
    // that activity to start a new task and finish itself.
    val context = LocalContext.current as AppCompatActivity
    val viewModel: DataManagerViewModel = hiltViewModel()
    val scope = rememberCoroutineScope()
    val snackbarState = remember { SnackbarHostState() }
    val isLoading = remember { mutableStateOf(false) }
    val isShowRestartDialog = remember { mutableStateOf(false) }
    val openBottomSheet = remember { mutableStateOf(false) }
    val davFiles = remember { mutableStateListOf<DavData>() }
    // Both preference flows start as false, so the switch and the WebDAV rows appear off until the
    // stored value arrives.
    val autoBackup = SharedPreferencesUtils.localAutoBackup.collectAsState(initial = false)
    val davLogin = SharedPreferencesUtils.davLoginSuccess.collectAsState(initial = false)

    // Every action reports its failure by a toast and clears the loading flag when it ends.
    fun act(block: suspend () -> Unit) = scope.launch {
        try {
            block()
        } catch (e: Exception) {
            // Cancellation is rethrown so that leaving the screen stops the coroutine instead of
            // being reported as a failure.
            if (e is CancellationException) throw e
            toast("${getStr(R.string.failed)}: ${e.message ?: e}")
        } finally {
            // Runs after success, failure and cancellation alike, so the spinner is turned off
            // whenever an action ends.
            isLoading.value = false
        }
    }

    // Returns the picker callback instead of acting itself, so the two restore launchers share one
    // body that differs only in the encrypted flag. A null uri means the picker was cancelled.
    fun restore(encrypted: Boolean) = { uri: Uri? ->
        if (uri != null) act {
            isLoading.value = true
            BackUp.restoreFromEncryptedZip(context, uri, encrypted)
            // Set only after restoreFromEncryptedZip returns. A thrown error skips this line and
            // ends in the toast.
            isShowRestartDialog.value = true
        }
    }
    // Both export launchers take the name from BackUp.backupName() when launched, and hand the
    // chosen uri, the loading flag and the snackbar to their export helper.
    val exportLauncher = rememberLauncherForActivityResult(CreateDocument("application/zip")) { uri ->
        if (uri != null) act { exportBackup(snackbarState, isLoading, context, uri) }
    }
    val encryptedLauncher = rememberLauncherForActivityResult(CreateDocument("application/zip")) { uri ->
        if (uri != null) act { encryptedExport(snackbarState, isLoading, context, uri) }
    }
    val restoreLauncher = rememberLauncherForActivityResult(OpenDocument(), restore(false))
    val restoreEncryptedLauncher = rememberLauncherForActivityResult(OpenDocument(), restore(true))
    val folderLauncher = rememberLauncherForActivityResult(OpenDocumentTree()) { uri ->
        if (uri != null) act {
            // A persistable read and write grant keeps access to the chosen folder tree across app
            // restarts. It is taken before updateBackupFolder stores the uri.
            context.contentResolver.takePersistableUriPermission(
                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            updateBackupFolder(uri)
        }
    }

    RYScaffold(title = getStr(R.string.local_data_manager), navController, snackBarHostState = snackbarState) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            Header(stringResource(R.string.data_backup))
            // The first section is the encrypted export and restore; the plain pair follows under
            // its own header.
            DataRow(stringResource(R.string.export)) { encryptedLauncher.launch(BackUp.backupName()) }
            DataRow(stringResource(R.string.data_restore)) { restoreEncryptedLauncher.launch(arrayOf("*/*")) }

            Header(stringResource(R.string.export_restore_no_encr))
            DataRow(stringResource(R.string.export_data)) { exportLauncher.launch(BackUp.backupName()) }
            DataRow(stringResource(R.string.data_restore)) { restoreLauncher.launch(arrayOf("*/*")) }

            Header(stringResource(R.string.title_local_auto_backup))
            DataRow(stringResource(R.string.choose_folder)) { folderLauncher.launch(null) }
            // The row's own click handler is empty, so only the switch acts. Turning it on opens
            // the folder picker, so enabling requires a folder choice; turning it off clears the
            // local backup settings.
            DataRow(stringResource(R.string.title_local_auto_backup), trailing = {
                Switch(checked = autoBackup.value, onCheckedChange = {
                    if (it) folderLauncher.launch(null) else scope.launch { clearLocalBackupSettings() }
                })
            }) {}

            Header(stringResource(R.string.cloud_data_manager))
            DataRow(stringResource(if (davLogin.value) R.string.webdav_config_success else R.string.webdav_config)) {
                navController.navigate(Screen.DataCloudConfig)
            }
            // Backup, restore and clear rows appear only after a WebDAV login has been recorded as
            // successful.
            if (davLogin.value) {
                DataRow(stringResource(R.string.webdav_backup)) {
                    act {
                        isLoading.value = true
                        viewModel.backupToDav()
                        markDavLoginSuccess()
                        // Cleared before showSnackbar, which suspends until the snackbar is
                        // dismissed, so the spinner does not stay up while the message shows;
                        // finally clears it again.
                        isLoading.value = false
                        snackbarState.showSnackbar(getStr(R.string.excute_success))
                    }
                }
                DataRow(stringResource(R.string.webdav_restore)) {
                    act {
                        isLoading.value = true
                        // Cleared first so opening the sheet twice does not list the same backups
                        // twice. The sheet opens only after the list arrives.
                        davFiles.clear()
                        davFiles += viewModel.listDavBackups()
                        openBottomSheet.value = true
                    }
                }
                DataRow("${stringResource(R.string.clear)} WebDAV") { scope.launch { clearDavConfig() } }
            }
        }
        // Composed after the column, so the spinner is drawn over it.
        if (isLoading.value) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { FadingCircle() }
        }
    }

    // Each row passes its backup to downloadAndRestore together with the sheet, loading and
    // restart-dialog states.
    if (openBottomSheet.value) {
        ModalBottomSheet(onDismissRequest = { openBottomSheet.value = false }) {
            davFiles.forEach {
                DataRow(it.name) {
                    act { downloadAndRestore(viewModel, it, context, openBottomSheet, isLoading, isShowRestartDialog) }
                }
            }
        }
    }

    // Appears after a successful restore. Restart starts this activity's component as the root of
    // a new task and finishes the current one; cancel only closes the dialog.
    if (isShowRestartDialog.value) {
        AlertDialog(
            onDismissRequest = { isShowRestartDialog.value = false },
            title = { Text(stringResource(R.string.app_restored)) },
            confirmButton = {
                TextButton(onClick = {
                    context.startActivity(Intent.makeRestartActivityTask(context.componentName))
                    context.finish()
                }) { Text(stringResource(R.string.restart)) }
            },
            dismissButton = {
                TextButton(onClick = { isShowRestartDialog.value = false }) { Text(stringResource(R.string.cancel)) }
            },
        )
    }
}

/**
 * Section title in the primary color, placed above a group of rows.
 */
@Composable
private fun Header(text: String) {
    Text(
        text, Modifier.padding(start = 16.dp, top = 16.dp, bottom = 4.dp),
        color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelLarge
    )
}

/**
 * A full-width clickable row. The weighted text takes all free space, which pushes the optional
 * trailing content to the end.
 */
@Composable
private fun DataRow(text: String, trailing: @Composable () -> Unit = {}, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text, Modifier.weight(1f))
        trailing()
    }
}
