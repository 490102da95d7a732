/*
 * Note is a Room entity that is also serializable and hand-parcelled, so it can be passed between
 * Android components. writeToParcel writes each field in a fixed order and
 * Creator.createFromParcel reads them back in exactly that order. Any field added, removed or
 * reordered must change both methods together.
 */
package com.sytevia.note.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Serializable
@Entity
data class Note(
    @PrimaryKey(autoGenerate = true) var noteId: Long = 0,
    var noteTitle: String? = null,
    var content: String = "",
    var locationInfo: String? = null, // 位置信息字段
    var weatherInfo: String? = null, // 天气信息字段
    var city: String? = null, // 城市信息字段
    var createTime: Long = System.currentTimeMillis(),
    var updateTime: Long = System.currentTimeMillis(),
    var isCollected: Boolean = false, // 是否收藏
    var isDeleted: Boolean = false, // 是否删除
    var attachments: MutableList<Attachment> = mutableListOf(), // 附件，list方式
    var isHide: Boolean = false, // 是否隐藏笔记
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(noteId)
        dest.writeString(noteTitle)
        dest.writeString(content)
        dest.writeString(locationInfo)
        dest.writeString(weatherInfo)
        dest.writeString(city)
        dest.writeLong(createTime)
        dest.writeLong(updateTime)
        // Booleans travel as ints, 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (isCollected) 1 else 0)
        dest.writeInt(if (isDeleted) 1 else 0)
        // The count goes before the attachments so the reader knows how many to read. For example,
        // two attachments write 2 and then two Attachment records.
        dest.writeInt(attachments.size)
        for (attachment in attachments) {
            attachment.writeToParcel(dest, flags)
        }
        // isHide comes after the attachment records, so the reader can only reach it once the loop
        // has consumed them all.
        dest.writeInt(if (isHide) 1 else 0)
    }

    class Creator : Parcelable.Creator<Note> {

        override fun createFromParcel(parcel: Parcel): Note {
            val noteId = parcel.readLong()
            val noteTitle = parcel.readString()
            // content is a non-null String when written, so the !! holds for parcels produced by
            // writeToParcel.
            val content = parcel.readString()!!
            val locationInfo = parcel.readString()
            val weatherInfo = parcel.readString()
            val city = parcel.readString()
            val createTime = parcel.readLong()
            val updateTime = parcel.readLong()
            val isCollected = parcel.readInt() != 0
            val isDeleted = parcel.readInt() != 0
            val attachmentSize = parcel.readInt()
            // The list is presized from the count that was read.
            val attachments = ArrayList<Attachment>(attachmentSize)
            for (i in 0 until attachmentSize) {
                attachments.add(Attachment.CREATOR.createFromParcel(parcel))
            }
            val isHide = parcel.readInt() != 0

            return Note(
                noteId, noteTitle, content, locationInfo, weatherInfo, city, createTime,
                updateTime, isCollected, isDeleted, attachments, isHide
            )
        }

        override fun newArray(size: Int): Array<Note?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Note> = Creator()
    }
}
