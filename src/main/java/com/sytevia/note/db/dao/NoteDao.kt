package com.sytevia.note.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.sytevia.note.bean.Comment
import com.sytevia.note.bean.Note
import com.sytevia.note.bean.NoteShowBean
import com.sytevia.note.bean.NoteTagCrossRef
import com.sytevia.note.bean.Reminder
import com.sytevia.note.bean.Tag
import kotlinx.coroutines.flow.Flow

/** Writes are blocking so TagNoteRepo can run them with NoteTagCrossRefDao in one transaction. */
@Dao
interface NoteDao {
    @Transaction
    @Query("SELECT * FROM Note WHERE isDeleted = 0 ORDER BY createTime DESC")
    fun getAllNotes(): Flow<List<NoteShowBean>>

    @Transaction
    @Query(
        "SELECT Note.* FROM Note INNER JOIN NoteTagCrossRef ON Note.noteId = NoteTagCrossRef.note_id " +
            "WHERE NoteTagCrossRef.tag = :tag AND Note.isDeleted = 0 ORDER BY Note.createTime DESC"
    )
    fun getNotesByTag(tag: String): Flow<List<NoteShowBean>>

    @Transaction
    @Query("SELECT * FROM Note WHERE locationInfo = :location AND isDeleted = 0 ORDER BY createTime DESC")
    fun getNotesByLocationInfo(location: String): Flow<List<NoteShowBean>>

    @Query("SELECT * FROM Tag")
    fun getAllTags(): Flow<List<Tag>>

    /** Tags with count = the number of their non-deleted notes, most used first. */
    @Query(
        "SELECT Tag.tag, Tag.createTime, Tag.updateTime, Tag.isCollected, Tag.isDeleted, Tag.isCityTag, " +
            "(SELECT COUNT(*) FROM NoteTagCrossRef INNER JOIN Note ON Note.noteId = NoteTagCrossRef.note_id " +
            "WHERE NoteTagCrossRef.tag = Tag.tag AND Note.isDeleted = 0) AS count FROM Tag ORDER BY count DESC"
    )
    fun getTagsWithCount(): Flow<List<Tag>>

    @Query("SELECT * FROM NoteTagCrossRef WHERE note_id = :noteId")
    fun getCrossRefs(noteId: Long): List<NoteTagCrossRef>

    /** Inserts a new note (noteId 0) or replaces the stored one; returns its noteId. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNote(note: Note): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertTag(tag: Tag)

    @Transaction
    @Query("SELECT * FROM Note")
    fun getNotesForBackup(): List<NoteShowBean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertComments(comments: List<Comment>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReminders(reminders: List<Reminder>)
}
