/*
 * Shows the all-notes home page: a list in the chosen sort order, a toolbar, a floating button
 * that opens a chat-style input, and a bottom sheet for changing the sort order. AllNotesPage and
 * HomeFilterBottomSheet both read the order from SharedPreferencesUtils.sortTime. The sheet writes
 * a new value with updateSortTime, the flow emits it, and the page recomposes with the notes
 * re-sorted. Opening the input calls hideBottomNavBar(true), and both ways of closing it, the
 * dialog's dismiss and the back key, call hideBottomNavBar(false) before clearing showInputDialog,
 * so the bar and the dialog stay in step.
 */
package com.sytevia.note.ui.page.home

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.sytevia.note.R
import com.sytevia.note.ad.AdManager
import com.sytevia.note.component.RYScaffold
import com.sytevia.note.ui.page.LocalMemosState
import com.sytevia.note.ui.page.SortTime
import com.sytevia.note.ui.page.input.ChatInputDialog
import com.sytevia.note.ui.page.router.Screen
import com.sytevia.note.utils.SettingsPreferences
import com.sytevia.note.utils.SharedPreferencesUtils
import com.sytevia.note.utils.getStr
import kotlinx.coroutines.launch

@Composable
fun AllNotesPage(
    navController: NavHostController,
    hideBottomNavBar: (Boolean) -> Unit
) {
    // Until the preference flow first emits, the list is ordered newest update first, the same
    // default the sheet uses.
    val sortTime by SharedPreferencesUtils.sortTime.collectAsState(initial = SortTime.UPDATE_TIME_DESC)
    // This runs again on every recomposition, so a new sortTime or a change in the shared memos
    // state reorders the list without any other wiring.
    val state = LocalMemosState.current.sorted(sortTime)

    var openFilterBottomSheet by rememberSaveable { mutableStateOf(false) }
    // Saveable so an open input survives configuration changes; while it is true the floating
    // button is hidden.
    var showInputDialog by rememberSaveable { mutableStateOf(false) }
    // Passed to every note card to limit how many lines it shows; it is MAX_LINE until the setting
    // loads.
    val maxLine by SettingsPreferences.cardMaxLine.collectAsState(initial = SettingsPreferences.CardMaxLineMode.MAX_LINE)

    // Saveable like the flags above, so the ad row is there from the first frame when the page comes
    // back and the list keeps the position it was left at; the effect below sets it on first show.
    var showFeedAd by rememberSaveable { mutableStateOf(false) }
    // Keyed on Unit, so it runs once each time the page enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        // AdManager.setting must already be non-null when this page is shown, since the !! throws
        // otherwise.
        val setting = AdManager.setting!!
        // The global ad switch and the feed-ad setting must both be on; otherwise the flag stays
        // false, and nothing here ever sets it back to false.
        if (AdManager.show && setting.mediaPlayerFeedAd.show) {
            showFeedAd = true
        }
    }

    RYScaffold(
        title = getStr(R.string.all_note),
        actions = { toolbar(navController) { openFilterBottomSheet = true } },
        floatingActionButton = {
            if (showInputDialog.not()) {
                FloatingActionButton(
                    modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 16.dp, bottom = 32.dp),
                    onClick = {
                        hideBottomNavBar.invoke(true) // 隐藏底部导航栏
                        showInputDialog = true
                    },
                    content = {
                        AllNotesFabIcon()
                    })
            }
        },
        content = {
            Box(contentAlignment = Alignment.TopStart) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // When present, the ad takes the first row, so the note rows start one
                    // position lower.
                    if (showFeedAd) {
                        item { // ad
                            AllNotesFeedAd()
                        }
                    }
                    // One row per note; each item gets only the index and reads its note from
                    // state.
                    items(count = state.notes.size, key = { it }) { index ->
                        AllNotesItem(state, navController, maxLine, index)
                    }
                    // The footer is always the last row, even when there are no notes.
                    item {
                        AllNotesFooter()
                    }
                }

                // The handler exists only while the input is open, so back first closes the input
                // and restores the nav bar; with the input closed, back falls through to normal
                // navigation.
                if (showInputDialog) {
                    BackHandler(true) {
                        hideBottomNavBar.invoke(false)
                        showInputDialog = false
                    }
                }
                // Always composed and given the visibility flag; its dismiss path does the same
                // two steps as the back handler.
                ChatInputDialog(
                    showInputDialog,
                    Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                    onDismiss = {
                        hideBottomNavBar.invoke(false)
                        showInputDialog = false
                    },
                )
            }
        }
    )

    // --- 底部弹起筛选弹窗 ---
    HomeFilterBottomSheet(
        openFilterBottomSheet,
    ) { openFilterBottomSheet = false }
}


/**
 * Fills the scaffold's action slot with three buttons: tag list and search navigate away, while
 * filter only calls back to the page, which owns the sheet flag.
 */
@Composable
private fun toolbar(
    controller: NavHostController,
    onFilter: () -> Unit
) {

    IconButton(
        onClick = {
            controller.navigate(Screen.TagList) {
                // launchSingleTop stops repeated taps from stacking a second tag list when one is
                // already on top.
                launchSingleTop = true
            }
        },
        content = { AllNotesTagListIcon() }
    )

    IconButton(
        onClick = {
            controller.navigate(Screen.Search) {
                // The same guard against stacking duplicate search screens.
                launchSingleTop = true
            }
        },
        content = { AllNotesSearchIcon() }
    )

    IconButton(
        onClick = { onFilter.invoke() },
        content = { AllNotesFilterIcon() }
    )
}


/**
 * While show is true, lists the four sort orders in a modal sheet; each choice saves the order,
 * animates the sheet away, then asks the caller to clear show.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeFilterBottomSheet(
    show: Boolean, onDismissRequest: () -> Unit
) {
    val sortTime by SharedPreferencesUtils.sortTime.collectAsState(initial = SortTime.UPDATE_TIME_DESC)
    // This scope belongs to this composable, so a pending click job is cancelled if the sheet
    // leaves composition.
    val scope = rememberCoroutineScope()
    // Created outside the if, so the same sheet state is reused each time the sheet opens.
    val sheetState = rememberModalBottomSheetState()
    // When show is false, the sheet is removed from composition entirely.
    if (show) {
        ModalBottomSheet(onDismissRequest = onDismissRequest, sheetState = sheetState) {
            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                TextButton(
                    onClick = {
                        scope.launch {
                            // The write finishes before the hide animation starts, because both
                            // run one after the other in the same coroutine.
                            SharedPreferencesUtils.updateSortTime(SortTime.CREATE_TIME_ASC)
                            sheetState.hide()
                            // hide() returns after the slide-out ends, and isVisible is then
                            // false, so onDismissRequest clears show only after the animation;
                            // clearing it earlier would drop the sheet mid-slide.
                            if (!sheetState.isVisible) {
                                onDismissRequest()
                            }
                        }
                    }, modifier = Modifier.fillMaxWidth()
                ) {
                    SortTimeOption(SortTime.CREATE_TIME_ASC)
                }

                TextButton(
                    onClick = {
                        scope.launch {
                            SharedPreferencesUtils.updateSortTime(SortTime.CREATE_TIME_DESC)
                            sheetState.hide()
                            if (!sheetState.isVisible) {
                                onDismissRequest()
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    SortTimeOption(SortTime.CREATE_TIME_DESC)
                }

                TextButton(
                    onClick = {
                        scope.launch {
                            SharedPreferencesUtils.updateSortTime(SortTime.UPDATE_TIME_ASC)
                            sheetState.hide()
                            if (!sheetState.isVisible) {
                                onDismissRequest()
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    SortTimeOption(SortTime.UPDATE_TIME_ASC)
                }

                TextButton(
                    onClick = {
                        scope.launch {
                            SharedPreferencesUtils.updateSortTime(SortTime.UPDATE_TIME_DESC)
                            sheetState.hide()
                            if (!sheetState.isVisible) {
                                onDismissRequest()
                            }
                        }
                    },
                ) {
                    SortTimeOption(SortTime.UPDATE_TIME_DESC)
                }
                // Leaves space under the last option so it does not sit on the bottom edge.
                Spacer(Modifier.height(40.dp))

            }
        }
    }
}
