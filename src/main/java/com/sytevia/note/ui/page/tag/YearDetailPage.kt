/*
 * Year detail screen. It filters the shared notes to one creation year and shows them as note
 * cards, and the toolbar button flips the list order.
 */
package com.sytevia.note.ui.page.tag

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.navigation.NavHostController
import com.sytevia.note.component.NoteCard
import com.sytevia.note.component.RYScaffold
import com.sytevia.note.ui.page.LocalMemosState
import com.sytevia.note.utils.SettingsPreferences
import java.time.Instant
import java.time.ZoneId

/** The notes created in [year], newest first; the sort icon switches to oldest first and back. */
@Composable
fun YearDetailPage(year: String, navController: NavHostController) {
    // rememberSaveable keeps the chosen order across configuration changes.
    var oldestFirst by rememberSaveable { mutableStateOf(false) }
    val maxLine by SettingsPreferences.cardMaxLine.collectAsState(SettingsPreferences.CardMaxLineMode.MAX_LINE)
    // The year is worked out as in the explore page, with the same zone and toString, so year
    // strings from there match here. Oldest-first is just the reversal of the notes' existing
    // order.
    val notes = LocalMemosState.current.notes.filter {
        Instant.ofEpochMilli(it.note.createTime).atZone(ZoneId.systemDefault()).year.toString() == year
    }.let { if (oldestFirst) it.reversed() else it }
    RYScaffold(year, navController, actions = {
        IconButton({ oldestFirst = !oldestFirst }) { YearDetailSortIcon() }
    }) {
        LazyColumn {
            items(notes.size, key = { notes[it].note.noteId }) { NoteCard(notes[it], navController, maxLine.line) }
            item { YearDetailSpacer() }
        }
    }
}
