package com.sytevia.note.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Serializable
@Entity
data class Reminder(
        val name: String,
        val noteId: Long,
        val date: Long,
        @PrimaryKey(autoGenerate = true) val id: Long = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeLong(noteId)
        parcel.writeLong(date)
        // The id goes last and becomes the fourth constructor argument on read. A new reminder's
        // id of 0 lets Room assign one on insert.
        parcel.writeLong(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Reminder> {
            override fun createFromParcel(parcel: Parcel): Reminder {
                // The `!!` holds because name is non-null and is always written first. The three
                // reads that follow fill noteId, date and id in the order they were written.
                return Reminder(
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readLong())
            }

            override fun newArray(size: Int): Array<Reminder?> {
                return arrayOfNulls(size)
            }
        }
    }
}
