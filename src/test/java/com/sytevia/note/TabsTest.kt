/*
 * Robolectric UI tests of the main activity's calendar and settings tabs. Each test first stores
 * notes through the activity's NoteViewModel, then passes the first-run dialog and splash ad with
 * openMainScreen, switches tabs by their labels and waits on the Compose semantics tree for the
 * expected texts. The view model is fetched lazily from the activity, so the rule must have
 * launched the activity before write runs. Notes get a noon timestamp on a chosen day, which
 * decides the calendar cell they land in. Settings rows are reached by first scrolling the single
 * scrollable list to them.
 */
package com.sytevia.note

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.ViewModelProvider
import com.sytevia.note.bean.Note
import com.sytevia.note.bean.NoteTagCrossRef
import com.sytevia.note.db.dao.NoteTagCrossRefDao
import com.sytevia.note.db.repo.TagNoteRepo
import com.sytevia.note.ui.page.NoteViewModel
import com.sytevia.note.ui.page.main.MainActivity
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TabsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Lazy because rule.activity exists only once the rule has launched the activity; the provider
     * returns the instance held in that activity's ViewModelStore.
     */
    private val viewModel by lazy { ViewModelProvider(rule.activity)[NoteViewModel::class.java] }
    /**
     * today is read once per test instance and otherDay is derived from it. On the 1st otherDay is
     * the 2nd, on any other day it is the 1st (the 15th gives the 1st), so the two dates always
     * differ and share a month.
     */
    private val today = LocalDate.now()
    /** Another day of the shown month. */
    private val otherDay = today.withDayOfMonth(if (today.dayOfMonth == 1) 2 else 1)

    /**
     * Blocks until the note is stored and returns insertOrUpdate's result, which
     * fixTagsRestoresALostTagLink uses as the note id; noon in the system zone keeps createTime
     * inside the given local day.
     */
    private fun write(content: String, day: LocalDate = today, title: String? = null) = runBlocking {
        viewModel.insertOrUpdate(Note(noteTitle = title, content = content, createTime = day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()))
    }

    /**
     * True for one or more matches in the merged tree; unlike onNode it neither fails on zero
     * matches nor on several.
     */
    private fun shows(matcher: SemanticsMatcher) = rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()

    private fun shows(text: String) = shows(hasText(text))

    /**
     * waitUntil throws ComposeTimeoutException if the condition is still false after 5000 ms.
     */
    private fun waitFor(what: () -> Boolean) = rule.waitUntil(5000, what)

    /**
     * onNodeWithText fails unless exactly one node shows the name.
     */
    private fun openTab(name: String) = rule.onNodeWithText(name).performClick()

    /** Scrolls the settings list to the row showing [text] and clicks it. */
    private fun clickSetting(text: String) {
        // Rows of a lazy list that are off screen are not composed, so the list must scroll the
        // row into view before it can be found; this also needs exactly one node with a
        // scroll-to-index action.
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text))
        rule.onNodeWithText(text).performClick()
    }

    /** Picks [choice] in the popup of the settings row [row]; the row then shows it. */
    private fun pick(row: String, choice: String) {
        clickSetting(row)
        // Restricting to clickable nodes picks the popup's option rather than any other text equal
        // to it.
        rule.onNode(hasText(choice) and hasClickAction()).performClick()
        // Waits until a single merged node carries both the row label and the choice, i.e. the row
        // now shows the pick.
        waitFor { shows(hasText(row) and hasText(choice)) }
    }

    @Test
    fun pickingACalendarDayShowsOnlyThatDaysNotes() {
        write("今天的笔记")
        write("另一天的笔记", otherDay)
        rule.openMainScreen()
        openTab("日历")
        waitFor { shows("今天的笔记") }
        assertFalse(shows("另一天的笔记"))

        // Restricting to clickable nodes keeps any other text with the same number from matching
        // the day cell.
        rule.onNode(hasText(otherDay.dayOfMonth.toString()) and hasClickAction()).performClick()
        waitFor { shows("另一天的笔记") && !shows("今天的笔记") }
    }

    @Test
    fun statisticsCountNotesCharactersAndDays() {
        write("ab", title = "xy")
        write("cde")
        write("fghi", otherDay)
        rule.openMainScreen()
        // Worked counts: "xy" + "ab" = 4, "cde" = 3, "fghi" = 4, so 11 characters in 3 notes over
        // today and otherDay, 2 days.
        openTab("设置")
        // A titled note counts its title and its content, in the head boxes and in the line.
        waitFor { shows("全部笔记 3 · 11 字 · 2 天") && shows("11") }
    }

    @Test
    fun themeModePickedInItsPopupIsShown() {
        rule.openMainScreen()
        openTab("设置")
        pick("主题模式", "深色模式")
        // Exactly one node must show the choice: the option list is gone and only the row displays
        // it.
        assertEquals(1, rule.onAllNodes(hasText("深色模式")).fetchSemanticsNodes().size)
    }

    @Test
    fun cardMaxLinesLimitTheCalendarCards() {
        // Eight lines, "第1行" to "第8行", joined by newlines, so the card's line count shows the
        // limit directly.
        val text = (1..8).joinToString("\n") { "第${it}行" }
        write(text)
        rule.openMainScreen()
        // Reopens the calendar tab on each call because the settings tab replaces it.
        fun calendarCardLines(): Int {
            openTab("日历")
            waitFor { shows(text) }
            val layouts = mutableListOf<TextLayoutResult>()
            // The unmerged tree reaches the Text node itself; GetTextLayoutResult fills the list
            // with its current layout.
            rule.onNode(hasText(text), useUnmergedTree = true).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
            // single() fails unless exactly one layout was returned; the count goes from 8 to 3
            // once the limit is picked.
            return layouts.single().lineCount
        }
        assertEquals(8, calendarCardLines())
        openTab("设置")
        pick("卡片最大行数", "3")
        assertEquals(3, calendarCardLines())
    }

    @Test
    fun fixTagsRestoresALostTagLink() {
        val id = write("买菜 #生活")
        // The repository's own DAO, reached through the view model the activity got from Hilt.
        val repo = NoteViewModel::class.java.getDeclaredField("tagNoteRepo").apply { isAccessible = true }.get(viewModel)
        val dao = TagNoteRepo::class.java.getDeclaredField("crossRefDao").apply { isAccessible = true }.get(repo) as NoteTagCrossRefDao
        // Runs the delete on IO, away from the main thread the Robolectric test runs on, where
        // Room refuses blocking queries.
        runBlocking { withContext(Dispatchers.IO) { dao.deleteCrossRef(NoteTagCrossRef(id, "生活")) } }
        // Each call takes the flow's first emission, so it reads the current links rather than a
        // cached list.
        val notesTagged = { runBlocking { viewModel.getNoteListByTagFlow("生活").first() }.map { it.note.noteId } }
        // Precondition: the link is gone before the repair runs.
        assertTrue(notesTagged().isEmpty())

        rule.openMainScreen()
        openTab("设置")
        clickSetting("标签修复")
        // The repair must restore exactly the one removed link.
        waitFor { notesTagged() == listOf(id) }
        // toast() posts to the main looper from the IO thread.
        waitFor { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == "执行成功" }
    }
}
