/*
 * Defines the Room join table that links notes to tags by note id and tag string, used as the
 * junction for NoteShowBean's tag relation. The composite primary key allows each note-tag pair
 * only once.
 */
package com.sytevia.note.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity

@kotlinx.serialization.Serializable
@Entity(primaryKeys = ["note_id", "tag"])
data class NoteTagCrossRef(
    @ColumnInfo(name = "note_id") val noteId: Long,
    val tag: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(noteId)
        parcel.writeString(tag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoteTagCrossRef> = Creator()
    }

    class Creator : Parcelable.Creator<NoteTagCrossRef> {
        override fun createFromParcel(parcel: Parcel): NoteTagCrossRef {
            // Reads noteId and then tag, the same order writeToParcel writes them.
            return NoteTagCrossRef(parcel.readLong(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NoteTagCrossRef?> {
            return arrayOfNulls(size)
        }
    }
}
