package com.sytevia.note.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import com.sytevia.note.bean.Attachment
import com.sytevia.note.bean.Comment
import com.sytevia.note.bean.Note
import com.sytevia.note.bean.NoteTagCrossRef
import com.sytevia.note.bean.Reminder
import com.sytevia.note.bean.Tag
import com.sytevia.note.db.dao.NoteDao
import com.sytevia.note.db.dao.NoteTagCrossRefDao

@Database(
    entities = [Note::class, Tag::class, Comment::class, Reminder::class, NoteTagCrossRef::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun noteDao(): NoteDao
    abstract fun noteTagCrossRefDao(): NoteTagCrossRefDao
}

/** Note.attachments is stored as its paths, one per line. */
class Converters {
    @TypeConverter
    fun fromAttachments(list: MutableList<Attachment>): String = list.joinToString("\n") { it.path }

    @TypeConverter
    fun toAttachments(value: String): MutableList<Attachment> =
        if (value.isEmpty()) mutableListOf() else value.split('\n').mapTo(mutableListOf()) { Attachment(it) }
}
