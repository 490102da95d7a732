/*
 * Shows one randomly chosen note card, with a shuffle action in the top bar. The pick is stored as
 * a note id in remember and drawn again when the round counter changes or the list switches
 * between empty and non-empty. The card itself is then looked up in the current list.
 */
package com.sytevia.note.ui.page

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Shuffle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.sytevia.note.R
import com.sytevia.note.component.NoteCard
import com.sytevia.note.component.RYScaffold
import com.sytevia.note.utils.SettingsPreferences

/** One note picked at random; the shuffle button picks another. */
@Composable
fun RandomWalkPage(navController: NavHostController) {
    val notes = LocalMemosState.current.notes
    var round by rememberSaveable { mutableIntStateOf(0) }
    // Keyed on isEmpty rather than the list, so ordinary edits to notes keep the same pick; an
    // empty list gives null.
    val id = remember(notes.isEmpty(), round) { notes.randomOrNull()?.note?.noteId }
    // Looking the id up on every composition lets the card show the note's latest content.
    val bean = notes.find { it.note.noteId == id }
    val maxLine by SettingsPreferences.cardMaxLine.collectAsState(SettingsPreferences.CardMaxLineMode.MAX_LINE)
    RYScaffold(stringResource(R.string.random_walk), navController, actions = {
        IconButton({ round++ }) { Icon(Icons.Outlined.Shuffle, "shuffle") }
    }) {
        // Nothing is drawn when no note matches the id.
        bean?.let { NoteCard(it, navController, maxLine.line) }
    }
}
