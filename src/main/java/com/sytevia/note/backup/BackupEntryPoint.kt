package com.sytevia.note.backup

import com.sytevia.note.backup.api.Encryption
import com.sytevia.note.db.repo.TagNoteRepo
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The graph as seen from BackUp (an object) and BackupWorker (which Hilt cannot construct). */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface BackupEntryPoint {
    fun tagNoteRepo(): TagNoteRepo
    fun encryption(): Encryption
    fun inject(worker: BackupWorker)
}
