/*
 * Builds the app's main screen from a three-page pager and a navigation bar. On wide screens they
 * sit side by side in a row; otherwise they are stacked in a column. A bar click stores the chosen
 * route and scrolls the pager to the same index. Because user swiping is disabled, the bar is the
 * only control on this screen that changes pages. The all-notes page can hide the bar through a
 * callback that writes shared saveable state.
 */
package com.sytevia.note.ui.page.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController

import com.sytevia.note.ui.page.home.AllNotesPage
import com.sytevia.note.ui.page.home.CalenderPage
import com.sytevia.note.ui.page.settings.SettingsPage
import com.sytevia.note.utils.isWideScreen

import kotlinx.coroutines.launch

@Composable
fun MainScreen(
    navController: NavHostController
) {
    // Holds the route of the selected bar item, starting at all-notes to line up with the pager's
    // first page, and rememberSaveable keeps it when the activity is recreated.
    var currentBar by rememberSaveable { mutableStateOf(NavigationBarPath.AllNote.route) }
    // Starts at page 0 with no offset, and the page count is the number of NavigationBarPath
    // entries, so it has to agree with the three index cases in pagerContent.
    val pagerState = rememberPagerState(0, 0F) { NavigationBarPath.entries.size }
    val scope = rememberCoroutineScope()
    val configuration = LocalConfiguration.current
    val context = LocalContext.current
    var hideNavigationBar by rememberSaveable { mutableStateOf(false) }
    // Re-evaluated whenever the screen orientation changes
    val isWideScreen = remember(configuration.orientation) {
        context.isWideScreen()
    }

    // Clicking index i sets currentBar to entries[i].route and then launches scrollToPage(i),
    // which jumps without animation, so this relies on the entry order matching the page order.
    val navigationBar: @Composable () -> Unit = {
        val onItemClick: (Int) -> Unit = { index ->
            currentBar = NavigationBarPath.entries[index].route
            scope.launch { pagerState.scrollToPage(index) }
        }
        AdaptiveNavigationBar(
            items = NavigationBarPath.entries,
            selectedItem = currentBar,
            onItemClick = onItemClick,
            isWideScreen = isWideScreen
        )
    }

    // Pages are chosen by index (0 all notes, 1 calendar, 2 settings), and any other index draws
    // nothing. Only AllNotesPage can set hideNavigationBar, and while the bar is hidden nothing on
    // this screen can switch pages.
    val pagerContent: @Composable (Modifier) -> Unit = { modifier ->
        HorizontalPager(
            state = pagerState,
            modifier = modifier,
            userScrollEnabled = false
        ) { index ->
            when (index) {
                0 -> AllNotesPage(navController) { newValue ->
                    hideNavigationBar = newValue
                }
                1 -> CalenderPage(navController)
                2 -> SettingsPage(navController)
            }
        }
    }

    if (isWideScreen) {
        // The bar sits on the left and weight(1f) gives the pager the remaining width, while
        // displayCutoutPadding keeps both clear of a display cutout.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .displayCutoutPadding(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            if (!hideNavigationBar) navigationBar()
            pagerContent(Modifier
                .fillMaxHeight()
                .weight(1f))
        }
    } else {
        // The weight(1f) modifier lets the pager take all the height left after the bar below it
        // is measured.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            pagerContent(Modifier
                .fillMaxWidth()
                .weight(1f))
            if (!hideNavigationBar) navigationBar()
        }
    }
}
