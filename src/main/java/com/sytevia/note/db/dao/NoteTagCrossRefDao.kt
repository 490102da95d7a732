package com.sytevia.note.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.sytevia.note.bean.NoteTagCrossRef

/** Implemented by the checked-in NoteTagCrossRefDao_Impl; blocking calls, keep them off the main thread. */
@Dao
interface NoteTagCrossRefDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertNoteTagCrossRef(noteTagCrossRef: NoteTagCrossRef)

    @Delete
    fun deleteCrossRef(crossRef: NoteTagCrossRef)
}
