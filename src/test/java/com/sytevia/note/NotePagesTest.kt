/*
 * Robolectric UI tests of the note pages: editing, tagging, image attachments, search, gallery,
 * year view, the about page and sharing. Each test opens the main screen, seeds notes through the
 * activity's view model and waits until its state lists them. Helpers find text nodes with waiting
 * and count images by the file path in their content description. Screens no button opens are
 * reached through the NavController found among the activity's lifecycle observers.
 */
package com.sytevia.note

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.sytevia.note.bean.Attachment
import com.sytevia.note.bean.Note
import com.sytevia.note.bean.NoteShowBean
import com.sytevia.note.ui.page.NoteViewModel
import com.sytevia.note.ui.page.main.MainActivity
import com.sytevia.note.ui.page.router.Screen
import java.io.File
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class NotePagesTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val vm get() = ViewModelProvider(rule.activity)[NoteViewModel::class.java]

    private fun start(vararg notes: Note) {
        rule.openMainScreen()
        runBlocking { notes.forEach { vm.insertOrUpdate(it) } }
        // Waits until the state holds exactly as many notes as were passed in.
        awaitNotes { it.size == notes.size }
    }

    private fun awaitNotes(done: (List<NoteShowBean>) -> Boolean): List<NoteShowBean> {
        rule.waitUntil(5000) { done(vm.memosState.value.notes) }
        return vm.memosState.value.notes
    }

    private fun text(text: String): SemanticsNodeInteraction {
        // Waits up to 5 s for a substring match, then returns the single-node interaction for that
        // text.
        rule.waitUntil(5000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
        return rule.onNodeWithText(text, substring = true)
    }

    private fun click(description: String) = rule.onNodeWithContentDescription(description).performClick()

    /**
     * Counts nodes whose content description contains the given path, which is how images from
     * files under that path are found.
     */
    private fun images(under: File) = rule.onAllNodesWithContentDescription(under.path, substring = true).fetchSemanticsNodes().size

    /** For screens no button opens: NavHost observes the activity's lifecycle through its NavController. */
    private fun navigate(screen: Screen) = rule.runOnUiThread {
        // Reads LifecycleRegistry's private observerMap to list the activity's lifecycle
        // observers.
        val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap")
            .apply { isAccessible = true }.get(rule.activity.lifecycle) as Iterable<Map.Entry<Any, Any>>
        // The observer whose class name starts with NavController's is taken. Its first declared
        // field must hold the NavController, or the cast throws.
        val observer = observers.map { it.key }.first { it.javaClass.name.startsWith(NavController::class.java.name) }
        (observer.javaClass.declaredFields.first().apply { isAccessible = true }.get(observer) as NavController).navigate(screen)
    }

    private fun openAndEdit(content: String) {
        text(content).performClick()
        click("edit")
    }

    @Test
    fun editingANoteChangesItsCard() {
        start(Note(content = "买牛奶"))
        openAndEdit("买牛奶")
        rule.onNode(hasSetTextAction()).performTextReplacement("买豆浆")
        click("submit")
        text("买豆浆")
        rule.onNodeWithText("买牛奶", substring = true).assertDoesNotExist()
        assertEquals("买豆浆", vm.memosState.value.notes.single().note.content)
    }

    @Test
    fun tagFromTheMenuLinksTheNoteToThatTag() {
        start(Note(content = "周报 #工作"), Note(content = "开会"))
        // Waits until the first note's tag exists, so the tag menu can offer it.
        rule.waitUntil(5000) { vm.tags.value.isNotEmpty() }
        openAndEdit("开会")
        click("Tag")
        rule.onNodeWithText("工作").performClick()
        click("submit")
        // Both notes must end with exactly one tag, 工作.
        awaitNotes { notes -> notes.all { it.tagList.map { t -> t.tag } == listOf("工作") } }
        click("Tags")
        text("#工作")
        // A count of 2 must appear on the tags page for the two linked notes.
        rule.onNodeWithText("2").assertExists()
        rule.onNodeWithText("#工作").performClick()
        // Picking from the menu appends the tag to the content with no space, giving 开会#工作.
        text("开会#工作")
        text("周报 #工作")
    }

    @Test
    fun pickedImageShowsSurvivesSubmitAndCanBeDeleted() {
        // With the permission already granted, the picker opens without asking.
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val picked = File(rule.activity.cacheDir, "picked.png").apply { writeBytes(ByteArray(16) { it.toByte() }) }
        val stored = File(rule.activity.filesDir, "images")
        start(Note(content = "有图"))
        openAndEdit("有图")
        click("photo")
        val shadow = shadowOf(rule.activity)
        // Answers the picker with the 16-byte file, which is copied under filesDir/images.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        rule.waitUntil(5000) { images(stored) == 1 }
        click("submit")
        val path = awaitNotes { it.single().note.attachments.size == 1 }.single().note.attachments.single().path
        // The saved attachment must be a copy under the images folder with the same bytes.
        assertTrue(path.startsWith(stored.path) && File(path).readBytes().contentEquals(picked.readBytes()))

        text("有图").performClick()
        rule.waitUntil(5000) { images(stored) == 1 }
        rule.onNodeWithContentDescription(stored.path, substring = true).performClick()
        // Clicking the image opens the viewer, whose counter reads 1/1 for a single image.
        text("1/1")
        click("back")
        rule.waitForIdle()
        // Going back from the viewer must keep the image attached.
        assertEquals(1, images(stored))
        click("edit")
        click("删除")
        // Deleting in edit mode removes the image from the page before submit.
        rule.waitUntil(5000) { images(stored) == 0 }
        click("submit")
        awaitNotes { it.single().note.attachments.isEmpty() }
    }

    @Test
    fun searchFindsByTitleAndByTextAndAnEmptyQueryShowsNothing() {
        // 购物 appears only as a title, so it tests search by title. The empty third note tests that
        // a blank query lists nothing.
        start(Note(noteTitle = "购物", content = "牛奶面包"), Note(content = "项目会议"), Note(content = ""))
        click("Search")
        val field = rule.onNode(hasSetTextAction())
        field.performTextReplacement("购物")
        text("牛奶面包")
        rule.onNodeWithText("项目会议").assertDoesNotExist()
        field.performTextReplacement("会议")
        text("项目会议")
        rule.onNodeWithText("牛奶面包").assertDoesNotExist()
        // Neither the text null nor an empty query may match any note.
        field.performTextReplacement("null")
        rule.waitForIdle()
        rule.onNodeWithText("项目会议").assertDoesNotExist()
        field.performTextReplacement("")
        rule.waitForIdle()
        rule.onNodeWithText("项目会议").assertDoesNotExist()
    }

    @Test
    fun galleryListsTheImageAndOpensThePicturePage() {
        val image = File(rule.activity.filesDir, "g.jpg").apply { writeBytes(ByteArray(16)) }
        start(Note(content = "相册", attachments = mutableListOf(Attachment(image.path))))
        rule.clickSettingsRow("图库")
        // The gallery must list the attachment by its path.
        rule.waitUntil(5000) { images(image) == 1 }
        rule.onNodeWithContentDescription(image.path).performClick()
        text("1/1")
    }

    @Test
    fun yearPageListsThatYearsNotesInBothOrders() {
        // Local midnight on the first of the month, in epoch milliseconds.
        fun time(y: Int, m: Int) = LocalDate.of(y, m, 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        start(Note(content = "春天", createTime = time(2023, 3)), Note(content = "秋天", createTime = time(2023, 9)),
            Note(content = "别年", createTime = time(2024, 1)))
        navigate(Screen.YearDetail("2023"))
        fun top(t: String) = text(t).getUnclippedBoundsInRoot().top
        // The default order is newest first, so September sits above March; the 2024 note must not
        // appear.
        assertTrue(top("秋天") < top("春天"))
        rule.onNodeWithText("别年").assertDoesNotExist()
        // The sort button flips the order to oldest first.
        click("sort")
        rule.waitForIdle()
        assertTrue(top("春天") < top("秋天"))
    }

    @Test
    fun moreInfoShowsTheAppNameAndVersion() {
        rule.openMainScreen()
        navigate(Screen.MoreInfo)
        text("${rule.activity.getString(R.string.app_name)} 1.0")
    }

    /**
     * Native graphics mode lets the page render the picture it shares.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun sharePageSendsTheNoteTextAndItsPicture() {
        start(Note(content = "分享这一条"))
        navigate(Screen.Share(vm.memosState.value.notes.single().note.noteId))
        text("分享这一条")
        click("分享")
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a SEND intent carrying the note text and a PNG stream.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("分享这一条", send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("image/png", send.type)
        val image = send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
        // The stream URI must open and yield a non-empty file.
        assertTrue(rule.activity.contentResolver.openInputStream(image)!!.use { it.readBytes().isNotEmpty() })
    }
}
