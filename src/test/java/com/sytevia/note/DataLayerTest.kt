/*
 * Robolectric tests of the note view model and the Parcelable beans, without driving the UI. The
 * view model comes from an activity built on first use. The tests insert through it, poll its
 * state while idling the main looper, and call the tag and date queries directly. The parcel tests
 * write each bean, rewind, read it back and require the result to be equal.
 */
package com.sytevia.note

import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import com.sytevia.note.bean.Attachment
import com.sytevia.note.bean.Comment
import com.sytevia.note.bean.Note
import com.sytevia.note.bean.NoteShowBean
import com.sytevia.note.bean.Reminder
import com.sytevia.note.bean.Tag
import com.sytevia.note.ui.page.NoteViewModel
import com.sytevia.note.ui.page.main.MainActivity
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val viewModel: NoteViewModel by lazy {
        // Lazy, so beansRoundTripThroughAParcel never builds an activity.
        ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).setup().get())[NoteViewModel::class.java]
    }

    /** Runs the main looper until the view model's state satisfies [done]. */
    private fun awaitNotes(done: (List<NoteShowBean>) -> Boolean): List<NoteShowBean> {
        // 200 polls of 20 ms give about 4 s, then the test fails showing the notes as they
        // currently stand.
        repeat(200) {
            // Idling first lets the main looper deliver pending state updates before the check.
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.memosState.value.notes.let { if (done(it)) return it }
            Thread.sleep(20)
        }
        error("notes never reached the expected state: ${viewModel.memosState.value.notes}")
    }

    /**
     * Takes only the first emission, failing after 5 s if the flow never emits.
     */
    private fun <T> Flow<T>.await(): T = runBlocking { withTimeout(5000) { first() } }

    @Test
    fun savedNoteComesBackWithItsTagsAndLosesARemovedTag() {
        // The two #-words in the content must become the note's two tags.
        val id = runBlocking { viewModel.insertOrUpdate(Note(content = "买菜 #生活 #工作")) }
        val saved = awaitNotes { it.isNotEmpty() }.single()
        assertEquals(setOf("生活", "工作"), saved.tagList.map { it.tag }.toSet())
        assertEquals(listOf(id), viewModel.getNoteListByTagFlow("工作").await().map { it.note.noteId })
        // The note counts as today's and not yesterday's, as both date queries check.
        assertEquals(listOf(id), viewModel.getNotesOnSelectedDate(LocalDate.now()).map { it.note.noteId })
        assertTrue(viewModel.getNotesOnSelectedDate(LocalDate.now().minusDays(1)).isEmpty())

        // Saving again with #工作 removed must drop that tag from the note and leave that tag's note
        // list empty.
        runBlocking { viewModel.insertOrUpdate(saved.note.copy(content = "买菜 #生活")) }
        awaitNotes { notes -> notes.single().tagList.map { it.tag } == listOf("生活") }
        assertTrue(viewModel.getNoteListByTagFlow("工作").await().isEmpty())
    }

    @Test
    fun newestNoteComesFirst() {
        runBlocking {
            viewModel.insertOrUpdate(Note(content = "old", createTime = 1000))
            viewModel.insertOrUpdate(Note(content = "new", createTime = 2000))
        }
        // Expects the larger createTime, 2000, ahead of 1000.
        assertEquals(listOf("new", "old"), awaitNotes { it.size == 2 }.map { it.note.content })
    }

    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Rewinding to 0 is needed; otherwise the read would start at the end of the written data.
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun beansRoundTripThroughAParcel() {
        val note = Note(noteId = 7, noteTitle = "t", content = "c", isHide = true,
            attachments = mutableListOf(Attachment("/a.jpg"), Attachment("/b.jpg")))
        assertEquals(note, roundTrip(note, Note.CREATOR))
        val tags = listOf(Tag("x", createTime = 1, updateTime = 2))
        val reminders = listOf(Reminder("r", 7, 3, 1))
        // Null, empty and one-element comment lists must each come back equal.
        for (comments in listOf(null, emptyList(), listOf(Comment(1, 7, "hi", 4, 5)))) {
            val bean = NoteShowBean(note, tags, comments, reminders)
            assertEquals(bean, roundTrip(bean, NoteShowBean.CREATOR))
        }
    }
}
