package com.sytevia.note.ui.page.input

import android.net.Uri
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import com.sytevia.note.bean.Attachment
import com.sytevia.note.db.repo.TagNoteRepo
import com.sytevia.note.utils.handlePickFiles
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Built by the checked-in MemoInputViewModel_Factory; tagNoteRepo is the parameter it passes. */
@HiltViewModel
class MemoInputViewModel @Inject constructor(tagNoteRepo: TagNoteRepo) : ViewModel() {
    /** The attachments the note will have after submit. */
    val uploadAttachments: SnapshotStateList<Attachment> = mutableStateListOf()

    /** Whether the note's stored attachments have been put in [uploadAttachments]. */
    var attachmentsSeeded = false

    /** Drops it from the list only: the file is kept, as the stored note names it until submit. */
    fun deleteResource(path: String) {
        uploadAttachments.removeAll { it.path == path }
    }
}

suspend fun handlePickedMedia(uris: List<Uri>, viewModel: MemoInputViewModel) =
    handlePickFiles(uris.toSet()) { viewModel.uploadAttachments.addAll(it) }
