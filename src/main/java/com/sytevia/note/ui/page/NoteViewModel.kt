/*
 * Holds the app-wide note list and tag list as hot StateFlows fed by TagNoteRepo, and keeps a
 * per-day note count map in step with every list emission. Screens read memosState and
 * levelMemosMap. Queries by tag or location go straight to the repository flows, while
 * getNotesOnSelectedDate filters the latest cached list.
 */
package com.sytevia.note.ui.page

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sytevia.note.bean.Note
import com.sytevia.note.bean.NoteShowBean
import com.sytevia.note.bean.Tag
import com.sytevia.note.db.repo.TagNoteRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/** All non-deleted notes, newest first. */
data class MemosState(val notes: List<NoteShowBean> = emptyList())

@HiltViewModel
class NoteViewModel @Inject constructor(private val tagNoteRepo: TagNoteRepo) : ViewModel() {
    /** Number of notes per creation day, for the calendar. */
    val levelMemosMap: SnapshotStateMap<LocalDate, Int> = mutableStateMapOf()

    /**
     * Started eagerly, so the list and the day counts fill as soon as the view model exists, even
     * before any screen collects. Until the first emission the value is an empty MemosState.
     */
    val memosState: StateFlow<MemosState> = tagNoteRepo.allNotes
        .onEach { notes ->
            val counts = notes.groupingBy { it.note.createTime.toLocalDate() }.eachCount()
            // Cleared before refilling so a day whose last note went away drops out of the map
            // instead of keeping its old count.
            levelMemosMap.clear()
            levelMemosMap.putAll(counts)
        }
        .map { MemosState(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, MemosState())

    val tags: StateFlow<List<Tag>> =
        tagNoteRepo.allTags.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    suspend fun insertOrUpdate(note: Note): Long = tagNoteRepo.insertOrUpdate(note)

    val tagsWithCount: Flow<List<Tag>> get() = tagNoteRepo.tagsWithCount

    fun getNoteListByTagFlow(tag: String): Flow<List<NoteShowBean>> = tagNoteRepo.getNotesByTag(tag)

    fun getNotesByLocationInfo(location: String): Flow<List<NoteShowBean>> =
        tagNoteRepo.getNotesByLocationInfo(location)

    /**
     * Reads the current snapshot rather than a flow, so it returns an empty list before the first
     * emission. It uses the same day conversion as the counts, so the calendar dot and this list
     * agree.
     */
    fun getNotesOnSelectedDate(date: LocalDate): List<NoteShowBean> =
        memosState.value.notes.filter { it.note.createTime.toLocalDate() == date }

    /**
     * Converts epoch milliseconds in the device's zone: 0 becomes 1970-01-01 in UTC but 1969-12-31
     * in a zone behind UTC.
     */
    private fun Long.toLocalDate(): LocalDate =
        Instant.ofEpochMilli(this).atZone(ZoneId.systemDefault()).toLocalDate()
}
