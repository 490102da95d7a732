/*
 * Copies picked image URIs into private storage on the IO dispatcher, then passes the resulting
 * attachments to the callback. The callback runs back in the caller's own context.
 */
package com.sytevia.note.utils

import android.net.Uri
import com.sytevia.note.App
import com.sytevia.note.bean.Attachment
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Copies each picked or photographed image into the app's files dir; unreadable ones are skipped. */
suspend fun handlePickFiles(uris: Set<Uri>, onResult: (List<Attachment>) -> Unit) {
    val attachments = withContext(Dispatchers.IO) {
        val dir = File(App.instance.filesDir, "images").apply { mkdirs() }
        uris.mapNotNull { uri ->
            App.instance.contentResolver.openInputStream(uri)?.use { input ->
                val file = File(dir, "${UUID.randomUUID()}.jpg")
                // A random UUID name means two picks of the same URI give two separate files
                // rather than overwriting one.
                file.outputStream().use { input.copyTo(it) }
                Attachment(file.path)
            }
        }
    }
    onResult(attachments)
}
