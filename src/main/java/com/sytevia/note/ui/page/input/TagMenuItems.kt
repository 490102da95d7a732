/*
 * Fills a dropdown with one item per tag. Each item edits the caller's text-field state in place
 * and closes the menu through the shared expanded flag.
 */
package com.sytevia.note.ui.page.input

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.sytevia.note.bean.Tag

/** One item per tag; a click puts "#tag " in place of the selection and closes the menu. */
@Composable
fun ColumnScope.TagMenuItems(
    tagList: List<Tag>,
    textState: MutableState<TextFieldValue>,
    tagMenuExpandedState: MutableState<Boolean>,
) {
    // Example: with text "hi there" and "there" selected (3 to 8), tag work gives "hi #work " with
    // the cursor at 3 + 6 = 9. An empty selection just inserts the tag at the cursor.
    tagList.forEach { tag ->
        DropdownMenuItem(text = { Text(tag.tag) }, onClick = {
            val value = textState.value
            val insert = "#${tag.tag} "
            textState.value = value.copy(
                text = value.text.replaceRange(value.selection.min, value.selection.max, insert),
                selection = TextRange(value.selection.min + insert.length)
            )
            tagMenuExpandedState.value = false
        })
    }
}
