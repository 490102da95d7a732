/*
 * Tag is a Room entity keyed by its tag text, and it can be serialized with kotlinx or parcelled
 * by hand. writeToParcel writes the string, two timestamps, three flags and the count in a fixed
 * order. createFromParcel passes them back to the constructor positionally in that same order.
 * Because of this, adding or reordering a field means editing both methods and the constructor
 * together.
 */
package com.sytevia.note.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Serializable
@Entity
data class Tag(
        @PrimaryKey val tag: String,
        val createTime: Long = System.currentTimeMillis(),
        val updateTime: Long = System.currentTimeMillis(),
        var isCollected: Boolean = false,
        var isDeleted: Boolean = false,
        var isCityTag: Boolean = false,
        var count: Int = 0,
) : Parcelable {

    /**
     * Only the tag text is returned, so string templates show just that text instead of the
     * data-class field dump.
     */
    override fun toString(): String {
        return tag
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tag)
        parcel.writeLong(createTime)
        parcel.writeLong(updateTime)
        // Booleans travel as ints, 1 or 0, and are decoded as `!= 0` on read.
        parcel.writeInt(if (isCollected) 1 else 0)
        parcel.writeInt(if (isDeleted) 1 else 0)
        parcel.writeInt(if (isCityTag) 1 else 0)
        parcel.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Tag> {
            override fun createFromParcel(parcel: Parcel): Tag {
                // The timestamps are passed explicitly, so an unparcelled tag keeps its original
                // times instead of taking the currentTimeMillis defaults.
                return Tag(
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt())
            }

            override fun newArray(size: Int): Array<Tag?> {
                return arrayOfNulls(size)
            }
        }
    }
}
