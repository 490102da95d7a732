/*
 * Creates and restores note backups. BackUp reaches the repository and encryption through a Hilt
 * entry point and builds the whole zip in memory before writing it to a document URI. On restore
 * it reads the whole document, decrypts it if asked, checks the notes entry, unpacks files and
 * finally hands the notes to the repository. BinEncoder and BinDecoder are a minimal
 * kotlinx.serialization format that writes values back to back with no names, so both must walk
 * the bean fields in the same order.
 */
package com.sytevia.note.utils

import android.content.Context
import android.net.Uri
import com.sytevia.note.backup.BackupEntryPoint
import com.sytevia.note.bean.NoteShowBean
import dagger.hilt.android.EntryPointAccessors
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractDecoder
import kotlinx.serialization.encoding.AbstractEncoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.modules.EmptySerializersModule

/**
 * A backup is a zip: first the entry [NOTES] (every note with its tags, comments and reminders, in
 * the binary form below), then the notes' files under the files dir as "files/<relative path>".
 * The encrypted form is the whole zip through Encryption. Failures throw; callers report them.
 */
object BackUp {
    private const val NOTES = "notes"
    private const val FILES = "files/"
    private val notesSerializer = ListSerializer(NoteShowBean.serializer())

    /**
     * Reaches the repository and Encryption through the application component, because an object
     * cannot take constructor injection.
     */
    private fun graph(context: Context) = EntryPointAccessors.fromApplication(context, BackupEntryPoint::class.java)

    fun backupName(): String = "note_backup_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())}.zip"

    fun export(context: Context, uri: Uri) = write(context, uri, backupBytes(context, false))

    fun exportEncrypted(context: Context, uri: Uri) = write(context, uri, backupBytes(context, true))

    private fun write(context: Context, uri: Uri, bytes: ByteArray) =
        (context.contentResolver.openOutputStream(uri) ?: throw FileNotFoundException("$uri")).use { it.write(bytes) }

    /** Blocking; keep it off the main thread. */
    fun backupBytes(context: Context, encrypted: Boolean): ByteArray {
        val notes = graph(context).tagNoteRepo().backupNotes()
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry(NOTES))
            // Serializes straight into the open zip entry. DataOutputStream adds no buffer, so
            // nothing is left unwritten when the next entry starts.
            notesSerializer.serialize(BinEncoder(DataOutputStream(zip)), notes)
            val base = context.filesDir
            // Paths are deduplicated and kept only when they are existing files inside filesDir.
            // So filesDir/images/a.jpg becomes the entry files/images/a.jpg, and any path outside
            // filesDir is left out.
            notes.flatMap { it.note.attachments }.map { File(it.path) }.distinct().filter { it.isFile && it.startsWith(base) }.forEach {
                zip.putNextEntry(ZipEntry(FILES + it.relativeTo(base).path))
                it.inputStream().use { input -> input.copyTo(zip) }
            }
        }
        return if (encrypted) graph(context).encryption().encrypt(bytes.toByteArray()) else bytes.toByteArray()
    }

    /** Restores a backup ([encrypted] says which form) into the database and the files dir. */
    suspend fun restoreFromEncryptedZip(context: Context, uri: Uri, encrypted: Boolean) = withContext(Dispatchers.IO) {
        var bytes = (context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException("$uri")).use { it.readBytes() }
        if (encrypted) bytes = graph(context).encryption().decrypt(bytes)
        ZipInputStream(bytes.inputStream()).use { zip ->
            if (zip.nextEntry?.name != NOTES) throw IOException("not a backup")
            val notes = notesSerializer.deserialize(BinDecoder(DataInputStream(zip)))
            // Only entries under files/ are unpacked. Any name containing .. is skipped, which
            // also drops a file like a..b.jpg. Existing files with the same path are overwritten.
            generateSequence { zip.nextEntry }.filter { it.name.startsWith(FILES) && ".." !in it.name }.forEach {
                File(context.filesDir, it.name.removePrefix(FILES)).apply { parentFile?.mkdirs() }.outputStream().use { out -> zip.copyTo(out) }
            }
            // Notes are restored last, so a failure while decoding or unpacking leaves the
            // database unchanged.
            graph(context).tagNoteRepo().restoreNotes(notes)
        }
    }
}

/** Fields in declaration order; null marks and list sizes before the values. Only the types the beans use. */
private class BinEncoder(private val out: DataOutputStream) : AbstractEncoder() {
    override val serializersModule = EmptySerializersModule()
    override fun encodeBoolean(value: Boolean) = out.writeBoolean(value)
    override fun encodeInt(value: Int) = out.writeInt(value)
    override fun encodeLong(value: Long) = out.writeLong(value)
    /**
     * Example: "héllo" becomes the int 6 followed by six UTF-8 bytes, because é takes two bytes.
     */
    override fun encodeString(value: String) = value.toByteArray().let { out.writeInt(it.size); out.write(it) }
    /**
     * A null is a single false, and a present nullable value is true followed by the value.
     * decodeNotNullMark reads that same byte back, and the decoder's default decodeNull reads
     * nothing more.
     */
    override fun encodeNull() = out.writeBoolean(false)
    override fun encodeNotNullMark() = out.writeBoolean(true)
    override fun beginCollection(descriptor: SerialDescriptor, collectionSize: Int): CompositeEncoder =
        apply { out.writeInt(collectionSize) }
}

private class BinDecoder(private val input: DataInputStream, private var count: Int = 0) : AbstractDecoder() {
    private var index = 0
    override val serializersModule = EmptySerializersModule()
    override fun decodeBoolean() = input.readBoolean()
    override fun decodeInt() = input.readInt()
    override fun decodeLong() = input.readLong()
    override fun decodeString() = String(ByteArray(input.readInt()).also { input.readFully(it) })
    override fun decodeNotNullMark() = input.readBoolean()
    /**
     * Generated serializers then read fields and list items in order without asking for indices,
     * which matches the encoder writing none.
     */
    override fun decodeSequentially() = true
    override fun decodeCollectionSize(descriptor: SerialDescriptor) = input.readInt().also { count = it }
    override fun decodeElementIndex(descriptor: SerialDescriptor) = if (index < count) index++ else CompositeDecoder.DECODE_DONE
    /**
     * Each class or list gets a fresh decoder on the same stream, with count preset to the field
     * count. For a list, decodeCollectionSize then replaces count with the stored size. No names
     * are stored, so adding or reordering bean fields makes older backups unreadable.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = BinDecoder(input, descriptor.elementsCount)
}
