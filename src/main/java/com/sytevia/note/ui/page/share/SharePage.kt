package com.sytevia.note.ui.page.share

import android.content.Intent
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.sytevia.note.R
import com.sytevia.note.component.RYScaffold
import com.sytevia.note.ui.page.LocalMemosState
import com.moriafly.salt.ui.SaltTheme
import dev.jeziellago.compose.markdowntext.MarkdownText

/** Shows the note and hands its text to Android's share sheet. */
@Composable
fun SharePage(id: Long, navController: NavHostController) {
    val context = LocalContext.current
    val text = LocalMemosState.current.notes.find { it.note.noteId == id }?.note?.content.orEmpty()
    RYScaffold(stringResource(R.string.share), navController, actions = {
        IconButton({
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            context.startActivity(Intent.createChooser(send, null))
        }) { ShareIcon() }
    }) {
        MarkdownText(text, Modifier.verticalScroll(rememberScrollState()).padding(16.dp), SaltTheme.textStyles.paragraph)
    }
}
