package com.sytevia.note.ui.page.data

import androidx.lifecycle.ViewModel
import com.sytevia.note.backup.SyncManager
import com.sytevia.note.db.repo.TagNoteRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first

@HiltViewModel
class DataManagerViewModel @Inject constructor(
    private val tagNoteRepo: TagNoteRepo,
    private val syncManager: SyncManager,
) : ViewModel() {
    /** Saves every note again, which re-derives its tag links from its text. */
    suspend fun fixTag() = tagNoteRepo.allNotes.first().forEach { tagNoteRepo.insertOrUpdate(it.note) }
}
