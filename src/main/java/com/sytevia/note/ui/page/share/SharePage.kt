/*
 * Share screen for one note. It renders the note's markdown in a scrolling column. Its toolbar
 * action sends the raw text and, when capture and pngUri succeed, a PNG of the hosting view served
 * through a FileProvider URI.
 */
package com.sytevia.note.ui.page.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.content.FileProvider
import androidx.core.view.drawToBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.sytevia.note.R
import com.sytevia.note.component.RYScaffold
import com.sytevia.note.ui.page.LocalMemosState
import com.moriafly.salt.ui.SaltTheme
import com.smarttoolfactory.screenshot.ImageResult
import java.io.File
import dev.jeziellago.compose.markdowntext.MarkdownText

/** Shows the note and hands its text, with a picture of the page when one can be taken, to Android's share sheet. */
@Composable
fun SharePage(id: Long, navController: NavHostController) {
    val context = LocalContext.current
    val view = LocalView.current
    // A missing id or null content gives empty text, which is still shown and shared.
    val text = LocalMemosState.current.notes.find { it.note.noteId == id }?.note?.content.orEmpty()
    RYScaffold(stringResource(R.string.share), navController, actions = {
        IconButton({
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            // This snapshots the whole hosting Compose view, not only the markdown column.
            // drawToBitmap throws when the view is not laid out, and capture turns that into an
            // Error result.
            val image = capture(view)
            if (image is ImageResult.Success) {
                // The type becomes image/png while the text stays as EXTRA_TEXT. The read grant
                // lets the chosen app open the content URI.
                send.setType("image/png").putExtra(Intent.EXTRA_STREAM, pngUri(context, image.data, id))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(Intent.createChooser(send, null))
        }) { ShareIcon() }
    }) {
        MarkdownText(text, Modifier.verticalScroll(rememberScrollState()).padding(16.dp), SaltTheme.textStyles.paragraph)
    }
}

private fun capture(view: View): ImageResult =
    try {
        ImageResult.Success(view.drawToBitmap())
    } catch (e: Exception) {
        ImageResult.Error(e)
    }

/**
 * Each share of the same note overwrites cache/share/note_<id>.png. PNG is lossless, so the
 * quality of 100 has no effect.
 */
private fun pngUri(context: Context, bitmap: Bitmap, id: Long) =
    File(context.cacheDir, "share").apply { mkdirs() }.resolve("note_$id.png").let { file ->
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The authority must match a FileProvider declared in the manifest whose paths cover this
        // cache folder, otherwise getUriForFile throws.
        FileProvider.getUriForFile(context, "com.sytevia.note.provider", file)
    }
