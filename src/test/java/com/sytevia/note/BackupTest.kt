/*
 * Robolectric tests of backup and restore through the data manager page. They cover plain and
 * encrypted zip export and restore, WebDAV login and round trip against a local rclone process,
 * and the background worker writing into a picked folder. Each test seeds one note through the
 * Hilt repository and drives the page by its visible labels. Document requests are answered with
 * files in cacheDir, and the repository's backupNotes output is compared before and after. The
 * main looper is idled by hand while waiting, so posted toasts and UI work actually run.
 */
package com.sytevia.note

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.DocumentsContract
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.room.Room
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.sytevia.note.backup.BackupEntryPoint
import com.sytevia.note.backup.BackupWorker
import com.sytevia.note.bean.Attachment
import com.sytevia.note.bean.Comment
import com.sytevia.note.bean.Note
import com.sytevia.note.bean.NoteShowBean
import com.sytevia.note.bean.Reminder
import com.sytevia.note.bean.Tag
import com.sytevia.note.db.AppDatabase
import com.sytevia.note.ui.page.data.updateBackupFolder
import com.sytevia.note.ui.page.main.MainActivity
import com.sytevia.note.utils.BackUp
import com.sytevia.note.utils.SharedPreferencesUtils as Prefs
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import java.io.FileNotFoundException
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BackupTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val app get() = App.instance
    private val repo get() = EntryPointAccessors.fromApplication(app, BackupEntryPoint::class.java).tagNoteRepo()
    private var dav: Process? = null

    @After
    fun stopDav() {
        // Stops the rclone server started by a WebDAV test; other tests leave dav null.
        dav?.destroy()
    }

    private fun <T> io(block: suspend () -> T) = runBlocking(Dispatchers.IO) { block() }

    /**
     * Each poll idles the main looper first, so Handler posts such as toast run before the check.
     * Gives up after 15 s.
     */
    private fun until(what: String, done: () -> Boolean) = rule.waitUntil(what, 15_000) {
        shadowOf(Looper.getMainLooper()).idle()
        done()
    }

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Only the latest toast is read, which is why choose resets the toast record before each
     * click.
     */
    private fun toastFailed() = ShadowToast.getTextOfLatestToast()?.startsWith("失败") == true

    /**
     * index picks among nodes with the same exact label; scrolling first brings rows below the
     * fold into view.
     */
    private fun click(text: String, index: Int = 0) = rule.onAllNodesWithText(text)[index].performScrollTo().performClick()

    /** Clicks [text] and answers the document request it starts with [file]. */
    private fun choose(text: String, file: File, index: Int = 0) {
        ShadowToast.reset()
        click(text, index)
        rule.waitForIdle()
        val shadow = shadowOf(rule.activity)
        // Answers the activity most recently started for a result with RESULT_OK and a file URI,
        // as a document picker would.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** From the start, through the settings tab's local data manager row. */
    private fun showPage() {
        rule.openMainScreen()
        rule.clickSettingsRow(app.getString(R.string.local_data_manager))
        until("the data manager page") { shown(app.getString(R.string.data_backup)) }
    }

    /** A note with a tag, a comment, a reminder and an image; returns what the database then holds. */
    private fun saveNote(image: File): List<NoteShowBean> = io {
        image.parentFile!!.mkdirs()
        image.writeBytes(byteArrayOf(1, 2, 3))
        // The 5 passed to the comment and to the reminder matches noteId.
        val note = Note(noteId = 5, content = "买菜 #生活", attachments = mutableListOf(Attachment(image.path)))
        repo.restoreNotes(listOf(NoteShowBean(note, listOf(Tag("生活", 1, 1)), listOf(Comment(1, 5, "hi", 2, 2)), listOf(Reminder("r", 5, 3, 1)))))
        repo.backupNotes().also { assertEquals(1, it.size) }
    }

    /** Through a second Room instance on the app's file: the graph hands out no AppDatabase. */
    private fun emptyDatabase() = io {
        // Opening the same note.db file means clearAllTables empties what the repository reads, as
        // the next assertion checks.
        Room.databaseBuilder(app, AppDatabase::class.java, "note.db").build().apply { clearAllTables() }.close()
        assertTrue(repo.backupNotes().isEmpty())
    }

    private fun restored() = until("restart dialog") { shown("数据已恢复") }

    @Test
    fun exportThenRestoreIntoAnEmptiedDatabaseGivesBackNotesTagsAndImages() {
        val image = File(app.filesDir, "images/a.jpg")
        val before = saveNote(image)
        showPage()
        val zip = File(app.cacheDir, "plain.zip")
        choose("导出数据", zip)
        until("export") { shown("执行成功") }
        emptyDatabase()
        image.delete()
        // Index 1 is the second row with this label. Here it restores the plain zip; in the
        // encrypted test it refuses the encrypted file.
        choose("数据恢复", zip, 1)
        restored()
        assertEquals(before, io { repo.backupNotes() })
        assertArrayEquals(byteArrayOf(1, 2, 3), image.readBytes())
        rule.onNodeWithText("重启").performClick()
        // Restart must start a fresh task with CLEAR_TASK and finish the current activity.
        assertTrue(shadowOf(rule.activity).nextStartedActivity.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun encryptedExportIsNoPlainZipRestoresOnlyWithTheFlagAndNonBackupsFailCleanly() {
        val before = saveNote(File(app.filesDir, "images/b.jpg"))
        showPage()
        val zip = File(app.cacheDir, "secret.zip")
        choose("导出", zip)
        until("export") { shown("执行成功") }
        // An encrypted export has no entry readable as a plain zip, so nextEntry returns null.
        assertNull(ZipInputStream(zip.inputStream()).nextEntry)
        choose("数据恢复", zip, 1)
        until("plain restore of an encrypted backup fails") { toastFailed() }
        // A text file must fail as well and must not bring up the restored dialog.
        choose("数据恢复", File(app.cacheDir, "note.txt").apply { writeText("not a backup") })
        until("restore of a text file fails") { toastFailed() }
        assertFalse(shown("数据已恢复"))
        emptyDatabase()
        // The first row with this label accepts the encrypted file and restores it.
        choose("数据恢复", zip)
        restored()
        assertEquals(before, io { repo.backupNotes() })
    }

    /** A loopback WebDAV server (Debian's rclone) for user u / password p; returns its URL. */
    private fun startDav(password: String): String {
        // Port 0 lets the OS choose a free port. The socket is closed again so rclone can bind
        // that port.
        val port = ServerSocket(0).use { it.localPort }
        val dir = Files.createTempDirectory("dav").toFile().apply { deleteOnExit() }
        // rclone always expects u and p. The password argument only sets what the app stores, so
        // passing "wrong" gives a failing login.
        dav = ProcessBuilder("rclone", "serve", "webdav", dir.path, "--addr", "127.0.0.1:$port", "--user", "u", "--pass", "p")
            .redirectErrorStream(true).redirectOutput(File(dir.parentFile, "rclone-$port.log")).start()
        // Polls up to 100 times at 100 ms, about 10 s, until the port accepts a connection.
        repeat(100) {
            if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) {
                // Stores the URL, the user and the given password in the app settings before
                // returning the URL.
                return "http://127.0.0.1:$port/".also { io { Prefs.updateDavServerUrl(it); Prefs.updateDavUserName("u"); Prefs.updateDavPassword(password) } }
            }
            Thread.sleep(100)
        }
        error("rclone did not start")
    }

    @Test
    fun syncStoresTheLoginOnlyWithTheRightPassword() {
        startDav("wrong")
        // Starting from a stored success lets the test see a wrong password clear it.
        io { Prefs.updateDavLoginSuccess(true) }
        showPage()
        click("WebDAV 配置成功")
        ShadowToast.reset()
        click("Sync")
        until("failure toast") { toastFailed() }
        // A failed sync must clear the stored login flag, not only show a toast.
        until("login flag cleared") { !io { Prefs.davLoginSuccess.first() } }
        // With the password rclone expects, the same Sync must now succeed and store the flag
        // again.
        io { Prefs.updateDavPassword("p") }
        click("Sync")
        until("back on the data page with the login") { shown("WebDAV 备份") }
        assertTrue(io { Prefs.davLoginSuccess.first() })
    }

    @Test
    fun webdavBackupThenRestoreRoundTrips() {
        startDav("p")
        io { Prefs.updateDavLoginSuccess(true) }
        val before = saveNote(File(app.filesDir, "images/c.jpg"))
        showPage()
        click("WebDAV 备份")
        until("upload") { shown("执行成功") }
        // Waits for the success snackbar to disappear before the database is emptied and the
        // restore begins.
        until("snackbar gone") { !shown("执行成功") }
        emptyDatabase()
        click("WebDAV 恢复")
        // Exactly one note_backup_ file must be listed on the server.
        until("backup list") { rule.onAllNodesWithText("note_backup_", substring = true).fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("note_backup_", substring = true).performClick()
        restored()
        assertEquals(before, io { repo.backupNotes() })
    }

    /** The documents provider of a picked folder: creates files in cacheDir/tree while it exists. */
    class FakeTree : ContentProvider() {
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
            // Every call is treated as creating a document. Once cacheDir/tree has been deleted it
            // throws, which makes creation fail.
            val dir = File(context!!.cacheDir, "tree").takeIf { it.isDirectory } ?: throw FileNotFoundException("gone")
            // Returns a file URI under the key uri, named by the _display_name extra the caller
            // sent.
            return Bundle().apply { putParcelable("uri", Uri.fromFile(File(dir, extras!!.getString("_display_name")!!))) }
        }
        override fun onCreate() = true
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun workerWritesABackupIntoTheFolderAndRecordsAFailureWhenTheFolderIsGone() {
        saveNote(File(app.filesDir, "images/d.jpg"))
        val dir = File(app.cacheDir, "tree").apply { mkdirs() }
        Robolectric.setupContentProvider(FakeTree::class.java, "test.tree")
        // Registers the fake provider's tree URI as the backup folder and turns the WebDAV login
        // flag off.
        io { updateBackupFolder(DocumentsContract.buildTreeDocumentUri("test.tree", "root")); Prefs.updateDavLoginSuccess(false) }
        // Builds a fresh worker for each run and calls doWork directly, without WorkManager
        // scheduling.
        fun work() = io { TestListenableWorkerBuilder.from(app, BackupWorker::class.java).build().doWork() }
        assertEquals(ListenableWorker.Result.success(), work())
        val backup = dir.listFiles()!!.first()
        assertTrue(backup.name.startsWith("note_backup_"))
        // Restoring with the flag set to true must not throw, which shows the written file is a
        // readable encrypted backup.
        io { BackUp.restoreFromEncryptedZip(app, Uri.fromFile(backup), true) }
        assertFalse(io { Prefs.backupFailed.first() })
        // Removing the folder makes FakeTree throw on the next write, so the second run must fail
        // and record it.
        dir.deleteRecursively()
        assertEquals(ListenableWorker.Result.failure(), work())
        assertTrue(io { Prefs.backupFailed.first() })
    }
}
