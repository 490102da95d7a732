/*
 * Robolectric UI tests of the main note list, run against three seeded notes. Their create and
 * update times differ, so each sort order gives a known order. The setup inserts the notes through
 * the activity's view model and waits until all three are on screen. The tests then check order by
 * comparing the top edges of text nodes.
 */
package com.sytevia.note

import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.sytevia.note.bean.Note
import com.sytevia.note.ui.page.NoteViewModel
import com.sytevia.note.ui.page.SortTime
import com.sytevia.note.ui.page.main.MainActivity
import com.sytevia.note.utils.SharedPreferencesUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AllNotesTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun start() {
        rule.openMainScreen()
        val viewModel = ViewModelProvider(rule.activity)[NoteViewModel::class.java]
        runBlocking {
            // By update time, newest first, the order is 甲 (4000), 乙 (3000), 丙 (500). By create
            // time it is 乙 (2000), 甲 (1000), 丙 (500).
            viewModel.insertOrUpdate(Note(content = "甲", createTime = 1000, updateTime = 4000))
            viewModel.insertOrUpdate(Note(content = "乙", createTime = 2000, updateTime = 3000))
            viewModel.insertOrUpdate(Note(content = "丙", createTime = 500, updateTime = 500))
        }
        rule.waitUntil(10_000) { rule.shows("甲") && rule.shows("乙") && rule.shows("丙") }
    }

    /**
     * A smaller top means higher on screen. Otherwise this throws AssertionError, which the sort
     * test relies on while it waits.
     */
    private fun above(upper: String, lower: String) = assertTrue(
        rule.onNodeWithText(upper).getUnclippedBoundsInRoot().top < rule.onNodeWithText(lower).getUnclippedBoundsInRoot().top
    )

    @Test
    fun noteWrittenInTheInputDialogComesFirst() {
        rule.onNodeWithContentDescription("Add").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("新的想法")
        rule.onNodeWithContentDescription(rule.activity.getString(R.string.send)).performClick()
        // Waiting for the any_thoughts hint to disappear makes sure the input dialog has closed
        // before positions are compared.
        rule.waitUntil(10_000) { rule.shows("新的想法") && !rule.shows(rule.activity.getString(R.string.any_thoughts)) }
        above("新的想法", "甲")
    }

    @Test
    fun comingBackFromANoteKeepsTheListWhereItWasLeft() {
        val top = rule.onNodeWithText("甲").getUnclippedBoundsInRoot().top
        // Done twice, so a shift that appears only on a repeated return is caught too.
        repeat(2) {
            rule.onNodeWithText("甲").performClick()
            rule.onNodeWithContentDescription("back").performClick()
            rule.waitForIdle()
            assertEquals(top, rule.onNodeWithText("甲").getUnclippedBoundsInRoot().top)
        }
    }

    @Test
    fun choosingASortOrderStoresItAndReordersTheList() {
        above("甲", "乙")
        rule.onNodeWithContentDescription("Filter").performClick()
        rule.onNodeWithText(rule.activity.getString(R.string.create_time_desc)).performClick()
        // above throws until the list has reordered; runCatching turns that into a condition the
        // wait can retry.
        rule.waitUntil(10_000) { runCatching { above("乙", "甲") }.isSuccess }
        // The chosen order must also be saved in the settings.
        assertEquals(SortTime.CREATE_TIME_DESC, runBlocking { SharedPreferencesUtils.sortTime.first() })
    }
}
