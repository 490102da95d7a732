/*
 * Shows the notes tied to one location as a scrolling list of cards, inside a scaffold titled with
 * that location. The notes flow comes from the shared memos view model and the card line limit
 * from settings. Both are collected as Compose state, so the list redraws whenever either one
 * emits.
 */
package com.sytevia.note.ui.page.tag

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.sytevia.note.component.NoteCard
import com.sytevia.note.component.NoteCardFrom
import com.sytevia.note.component.RYScaffold
import com.sytevia.note.ui.page.LocalMemosViewModel
import com.sytevia.note.utils.SettingsPreferences

@Composable
fun LocationDetailPage(location: String, navController: NavHostController) {
    val noteViewModel = LocalMemosViewModel.current
    // Starts as an empty list, so only the trailing item shows until the flow first emits.
    val list by noteViewModel.getNotesByLocationInfo(location).collectAsState(emptyList())
    val maxLine by SettingsPreferences.cardMaxLine.collectAsState(SettingsPreferences.CardMaxLineMode.MAX_LINE)

    RYScaffold(title = location, navController) {
        LazyColumn {
            items(list.size,key = { index -> index }) { index ->
                val bean = list[index]
                NoteCard(bean, navController,maxLine.line, from = NoteCardFrom.TAG_DETAIL)
            }
            item {
                LocationDetailSpacer()
            }
        }
    }
}
