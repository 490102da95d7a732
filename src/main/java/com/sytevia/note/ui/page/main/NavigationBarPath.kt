/*
 * Defines the main screen's tabs and draws them. Each entry carries a label resource, a route
 * string and an icon, and AdaptiveNavigationBar renders a given list of entries in one of two
 * layouts chosen by screen width.
 */
package com.sytevia.note.ui.page.main

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Notes
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import com.sytevia.note.R

/** The main screen's pages, in pager order. */
enum class NavigationBarPath(val title: Int, val route: String, val icon: ImageVector) {
    AllNote(R.string.all_note, "all_note", Icons.AutoMirrored.Outlined.Notes),
    Calendar(R.string.calendar, "calendar", Icons.Outlined.CalendarMonth),
    Settings(R.string.settings, "settings", Icons.Outlined.Settings),
}

/** A bottom bar, or a rail at the start on a wide screen. */
@Composable
fun AdaptiveNavigationBar(
    items: List<NavigationBarPath>,
    selectedItem: String,
    onItemClick: (Int) -> Unit,
    isWideScreen: Boolean,
) {
    // Icon and label are built once here, so both layouts draw items the same way. The icon has no
    // content description, so the text label is what names the item.
    val icon: @Composable (NavigationBarPath) -> Unit = { Icon(it.icon, null) }
    val label: @Composable (NavigationBarPath) -> Unit = { Text(stringResource(it.title)) }
    if (isWideScreen) NavigationRail {
        // Selection is matched by route, but a click reports the item's position in items. The
        // caller must therefore index its pages in the same order as this list.
        items.forEachIndexed { index, item ->
            NavigationRailItem(item.route == selectedItem, { onItemClick(index) }, { icon(item) }, label = { label(item) })
        }
    } else NavigationBar {
        items.forEachIndexed { index, item ->
            NavigationBarItem(item.route == selectedItem, { onItemClick(index) }, { icon(item) }, label = { label(item) })
        }
    }
}
