/*
 * Shows the notes carrying one tag as a scrolling list of cards, under its own title bar in place
 * of a scaffold. The notes come from the shared memos view model's tag flow and the card line
 * limit from settings. Both are collected as Compose state, so the column redraws on each
 * emission.
 */
package com.sytevia.note.ui.page.tag

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import com.sytevia.note.ui.page.LocalMemosViewModel
import com.sytevia.note.ui.page.router.debouncedPopBackStack
import com.sytevia.note.utils.SettingsPreferences
import com.moriafly.salt.ui.SaltTheme
import com.moriafly.salt.ui.TitleBar

@Composable
fun TagDetailPage(tag: String, navController: NavHostController) {
    val noteViewModel = LocalMemosViewModel.current
    val tagList by noteViewModel.getNoteListByTagFlow(tag).collectAsState(emptyList())
    // Until settings emit, cards use the MAX_LINE mode's line limit.
    val maxLine by SettingsPreferences.cardMaxLine.collectAsState(SettingsPreferences.CardMaxLineMode.MAX_LINE)

    Column (Modifier.fillMaxSize().background(SaltTheme.colors.background)) {
        Spacer(Modifier.height(30.dp))
        TitleBar(onBack = { navController.debouncedPopBackStack() }, text = tag)
        LazyColumn {
            // Keys are list positions, so a card's key follows its index and not the note it
            // shows.
            items(tagList.size,key = { index -> index }) { index ->
                val bean = tagList[index]
                NoteCard(bean, navController,maxLine.line, from = NoteCardFrom.TAG_DETAIL)
            }
            // One extra item always follows the cards, even when the list is empty.
            item {
                TagDetailSpacer()
            }
        }
    }
}
