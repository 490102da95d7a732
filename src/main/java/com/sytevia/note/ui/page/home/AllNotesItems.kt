/*
 * Small composables and a sort helper for the home notes list: a note card by index, a dismissible
 * feed ad, a bottom spacer, toolbar icons, sort option labels, and MemosState.sorted, which
 * reorders a state's notes by a SortTime.
 */
package com.sytevia.note.ui.page.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.FilterList
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Tag
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.sytevia.note.ad.AdManager
import com.sytevia.note.ad.feed.FeedAd
import com.sytevia.note.component.NoteCard
import com.sytevia.note.ui.page.MemosState
import com.sytevia.note.ui.page.SortTime
import com.sytevia.note.utils.SettingsPreferences

/**
 * index must lie within state.notes. The card's line limit comes from the chosen CardMaxLineMode.
 */
@Composable
fun AllNotesItem(state: MemosState, navController: NavHostController, maxLine: SettingsPreferences.CardMaxLineMode, index: Int) =
    NoteCard(state.notes[index], navController, maxLine.line)

@Composable
fun AllNotesFeedAd() {
    // Both ad callbacks set this to false, so the ad disappears for as long as this composable
    // stays in composition.
    var show by remember { mutableStateOf(true) }
    // AdManager.setting must be non-null by the time the ad is composed, or the !! throws.
    if (show) FeedAd(Modifier.fillMaxWidth(), AdManager.setting!!.mediaPlayerFeedAd, { show = false }, { show = false })
}

/** Room below the last card, so the FAB leaves it readable. */
@Composable
fun AllNotesFooter() = Spacer(Modifier.height(100.dp))

@Composable
fun AllNotesFabIcon() = Icon(Icons.Outlined.Add, "Add")

@Composable
fun AllNotesTagListIcon() = Icon(Icons.Outlined.Tag, "Tags")

@Composable
fun AllNotesSearchIcon() = Icon(Icons.Outlined.Search, "Search")

@Composable
fun AllNotesFilterIcon() = Icon(Icons.Outlined.FilterList, "Filter")

@Composable
fun SortTimeOption(sortTime: SortTime) = Text(stringResource(sortTime.resId))

/**
 * Returns a copy in which only notes is reordered. sortedBy is stable, so notes with equal times
 * keep their relative order. Example: notes created at 100, 100 and 50 sort ascending as 50, then
 * the two 100s in their previous order.
 */
fun MemosState.sorted(sortTime: SortTime) = copy(
    notes = when (sortTime) {
        SortTime.CREATE_TIME_ASC -> notes.sortedBy { it.note.createTime }
        SortTime.CREATE_TIME_DESC -> notes.sortedByDescending { it.note.createTime }
        SortTime.UPDATE_TIME_ASC -> notes.sortedBy { it.note.updateTime }
        SortTime.UPDATE_TIME_DESC -> notes.sortedByDescending { it.note.updateTime }
    }
)
