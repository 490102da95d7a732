package com.sytevia.note.ui.page.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sytevia.note.bean.NoteShowBean
import com.sytevia.note.ui.page.NoteViewModel
import java.time.LocalDate

// Replaces the shown notes with those of the currently selected date.
internal fun refreshFilterList(
    filterList: SnapshotStateList<NoteShowBean>,
    noteViewModel: NoteViewModel,
    currentLocalDate: MutableState<LocalDate>
) {
    // Clear before adding so the list never keeps notes from a previously selected date.
    filterList.clear()
    filterList.addAll(noteViewModel.getNotesOnSelectedDate(currentLocalDate.value))
}
