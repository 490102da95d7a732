/*
 * Bundles a Room-loaded note with its related tags (joined through NoteTagCrossRef), comments and
 * reminders, and lets that bundle travel through Parcels and kotlinx serialization. Room fills the
 * three lists from relations keyed on the note's noteId. writeToParcel and
 * Creator.createFromParcel must stay in lockstep: note, tag count and tags, comment null marker,
 * comment count and comments, then reminder count and reminders. doesMatchSearchQuery tests the
 * bundle against a text query.
 */
package com.sytevia.note.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * A Note together with its tags, comments and reminders.
 */
@kotlinx.serialization.Serializable
data class NoteShowBean(
    @Embedded
    val note: Note,
    @Relation(
        parentColumn = "noteId",
        entityColumn = "tag",
        associateBy = Junction(NoteTagCrossRef::class, parentColumn = "note_id") // Link entity for many-to-many relation
    )
    val tagList: List<Tag>,
    @Relation(
        parentColumn = "noteId",
        entityColumn = "noteCommentId",
        entity = Comment::class, // Related entity to load
    )
    val commentList: List<Comment>? = null,

    @Relation(
        parentColumn = "noteId",
        entityColumn = "noteId",
        entity = Reminder::class, // Relation to Reminder entity
    )
    val reminders: List<Reminder> = emptyList() // List of reminders linked to this note
) : Parcelable{
    override fun writeToParcel(dest: Parcel, flags: Int) {
        note.writeToParcel(dest, flags)
        // Each list is written as a count followed by its elements, so the reader knows how many
        // to read back.
        dest.writeInt(tagList.size)
        tagList.forEach { it.writeToParcel(dest, flags) }

        // The 0/1 marker keeps a null comment list distinct from an empty one, and
        // createFromParcel reads it before any size.
        if (commentList == null) {
            dest.writeInt(0) // Write a marker for null
        } else {
            dest.writeInt(1) // Write a marker for non-null
            dest.writeInt(commentList.size)
            commentList.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeInt(reminders.size)
        reminders.forEach { it.writeToParcel(dest, flags) }
    }

    /**
     * Builds three strings: title plus content, title and content with a space, and their first
     * letters with a space. For example, title "Shopping" and content "milk" give "Shoppingmilk",
     * "Shopping milk" and "S m", so "gm" and "s m" match. A null title counts as empty, and an
     * empty query matches every note.
     */
    fun doesMatchSearchQuery(query: String): Boolean {
        // Case-insensitive match of the query against combinations of title and content
        val matchingCombinations = listOf(
            "${note.noteTitle.orEmpty()}${note.content}",
            "${note.noteTitle.orEmpty()} ${note.content}",
            "${note.noteTitle.orEmpty().take(1)} ${note.content.take(1)}"
        )
        return matchingCombinations.any {
            it.contains(query, ignoreCase = true)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoteShowBean> = Creator()
    }

    class Creator : Parcelable.Creator<NoteShowBean> {
        override fun createFromParcel(parcel: Parcel): NoteShowBean {
            val note = Note.CREATOR.createFromParcel(parcel)
            // Reads must follow the exact write order, because any mismatch shifts every later
            // field.
            val tagSize = parcel.readInt()
            val tagList = ArrayList<Tag>(tagSize)
            repeat(tagSize) {
                tagList.add(Tag.CREATOR.createFromParcel(parcel))
            }
            val commentHasData = parcel.readInt() // Read the marker

            // A marker of 0 means null was written. Any other value means a size and that many
            // comments follow.
            val commentList = if (commentHasData == 0) {
                null // List was null
            } else {
                val commentSize = parcel.readInt()
                val list = ArrayList<Comment>(commentSize)
                repeat(commentSize) {
                    list.add(Comment.CREATOR.createFromParcel(parcel))
                }
                list // List is not null
            }
            // Read Reminders
            val reminderSize = parcel.readInt()
            val reminders = ArrayList<Reminder>(reminderSize)
            repeat(reminderSize) {
                reminders.add(Reminder.CREATOR.createFromParcel(parcel))
            }

            return NoteShowBean(note, tagList, commentList, reminders)
        }

        override fun newArray(size: Int): Array<NoteShowBean?> {
            return arrayOfNulls(size)
        }
    }

}
