/*
 * A card with a text field for jotting down a new note, plus buttons to insert a tag marker, close
 * and send. Sending saves the text as a new Note through the shared note view model, then calls
 * onDismiss.
 */
package com.sytevia.note.ui.page.input

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Tag
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.sytevia.note.R
import com.sytevia.note.bean.Note
import com.sytevia.note.ui.page.LocalMemosViewModel
import kotlinx.coroutines.launch

/** The quick input over the notes list: writes a new note and closes. */
@Composable
fun ChatInputDialog(show: Boolean, modifier: Modifier, onDismiss: () -> Unit) {
    // Returning before any state is created means the typed text is forgotten whenever the card is
    // hidden, so each opening starts empty.
    if (!show) return
    val viewModel = LocalMemosViewModel.current
    val scope = rememberCoroutineScope()
    // TextFieldValue also keeps the selection, which the tag button needs. The saver keeps it
    // across configuration changes while the card is shown.
    var text by rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue()) }
    Card(modifier.fillMaxWidth()) {
        Column {
            OutlinedTextField(text, { text = it }, Modifier.fillMaxWidth(), placeholder = { Text(stringResource(R.string.any_thoughts)) })
            Row {
                IconButton({
                    // min and max cover a selection dragged in either direction. The selection is
                    // replaced by # and the cursor goes after it: ab|cd becomes ab#|cd, and
                    // selecting bc in abcd gives a#|d.
                    val at = text.selection.min
                    text = TextFieldValue(text.text.replaceRange(at, text.selection.max, "#"), TextRange(at + 1))
                }) { Icon(Icons.Outlined.Tag, stringResource(R.string.tag)) }
                Spacer(Modifier.weight(1f))
                IconButton(onDismiss) { Icon(Icons.Outlined.Close, stringResource(R.string.close)) }
                IconButton({
                    // onDismiss runs only after the insert returns. The launch uses this card's
                    // scope, which is cancelled if the card leaves composition.
                    scope.launch {
                        viewModel.insertOrUpdate(Note(content = text.text))
                        onDismiss()
                    }
                }, enabled = text.text.isNotBlank()) { Icon(Icons.AutoMirrored.Outlined.Send, stringResource(R.string.send)) }
            }
        }
    }
}
