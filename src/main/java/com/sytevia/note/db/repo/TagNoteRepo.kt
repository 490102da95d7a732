package com.sytevia.note.db.repo

import com.sytevia.note.bean.Note
import com.sytevia.note.bean.NoteShowBean
import com.sytevia.note.bean.NoteTagCrossRef
import com.sytevia.note.bean.Tag
import com.sytevia.note.db.AppDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class TagNoteRepo(private val appDatabase: AppDatabase) {
    private val noteDao = appDatabase.noteDao()
    private val crossRefDao = appDatabase.noteTagCrossRefDao()

    val allNotes: Flow<List<NoteShowBean>> = noteDao.getAllNotes()
    val allTags: Flow<List<Tag>> = noteDao.getAllTags()
    val tagsWithCount: Flow<List<Tag>> = noteDao.getTagsWithCount()

    fun getNotesByTag(tag: String): Flow<List<NoteShowBean>> = noteDao.getNotesByTag(tag)

    fun getNotesByLocationInfo(location: String): Flow<List<NoteShowBean>> =
        noteDao.getNotesByLocationInfo(location)

    /**
     * Saves the note and links it to the #tags of its content, dropping links to tags no longer
     * in the text. One blocking transaction, since NoteTagCrossRefDao must not run in a
     * suspending one. Returns the noteId.
     */
    suspend fun insertOrUpdate(note: Note): Long = withContext(Dispatchers.IO) {
        appDatabase.runInTransaction(Callable {
            val id = noteDao.insertNote(note)
            val tags = tagsOf(note.content)
            tags.forEach {
                noteDao.insertTag(Tag(it))
                crossRefDao.insertNoteTagCrossRef(NoteTagCrossRef(id, it))
            }
            noteDao.getCrossRefs(id).filter { it.tag !in tags }.forEach(crossRefDao::deleteCrossRef)
            id
        })
    }

    /** Every note, deleted ones too, with its tags, comments and reminders; blocking. */
    fun backupNotes(): List<NoteShowBean> = noteDao.getNotesForBackup()

    /** Writes backed-up notes back under their own ids, replacing rows with the same keys; blocking. */
    fun restoreNotes(list: List<NoteShowBean>) = appDatabase.runInTransaction(Runnable {
        list.forEach { bean ->
            noteDao.insertNote(bean.note)
            bean.tagList.forEach {
                noteDao.insertTag(it)
                crossRefDao.insertNoteTagCrossRef(NoteTagCrossRef(bean.note.noteId, it.tag))
            }
            noteDao.insertComments(bean.commentList.orEmpty())
            noteDao.insertReminders(bean.reminders)
        }
    })

    companion object {
        // "#" followed by anything but white space and "#", so "今天#工作 " gives 工作 and a
        // Markdown heading "# Title" or "## Title" gives no tag.
        private val TAG_REGEX = Regex("#([^\\s#]+)")

        fun tagsOf(text: String): Set<String> = TAG_REGEX.findAll(text).map { it.groupValues[1] }.toSet()
    }
}
