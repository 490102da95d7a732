/*
 * Search screen. A single-line field edits the query, and the list below shows the matching shared
 * notes as note cards, cut to the stored line count.
 */
package com.sytevia.note.ui.page.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.sytevia.note.R
import com.sytevia.note.component.NoteCard
import com.sytevia.note.component.RYScaffold
import com.sytevia.note.ui.page.LocalMemosState
import com.sytevia.note.utils.SettingsPreferences

/** The notes whose title or text match the query; a blank query shows none. */
@Composable
fun SearchPage(navController: NavHostController) {
    // rememberSaveable keeps the typed query across configuration changes and saved-state
    // restoration.
    var query by rememberSaveable { mutableStateOf("") }
    val notes = LocalMemosState.current.notes
    val maxLine by SettingsPreferences.cardMaxLine.collectAsState(SettingsPreferences.CardMaxLineMode.MAX_LINE)
    // The result is recomputed on every recomposition from the current notes, so new or edited
    // notes appear without retyping. A query of only spaces also counts as blank.
    val result = if (query.isBlank()) emptyList() else notes.filter { it.doesMatchSearchQuery(query) }
    RYScaffold(stringResource(R.string.search_hint), navController) {
        Column {
            OutlinedTextField(
                query, { query = it }, Modifier.fillMaxWidth().padding(12.dp),
                placeholder = { Text(stringResource(R.string.search_hint)) }, singleLine = true
            )
            LazyColumn {
                // Keys are note ids, so each id may appear only once in the result, because
                // LazyColumn rejects duplicate keys.
                items(result.size, key = { result[it].note.noteId }) { NoteCard(result[it], navController, maxLine.line) }
            }
        }
    }
}
