/*
 * Explore screen. One group links to the tag list, random walk and gallery, and a second lists
 * every year in which a note was created, each opening that year's detail page.
 */
package com.sytevia.note.ui.page.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.sytevia.note.R
import com.sytevia.note.component.RYScaffold
import com.sytevia.note.ui.page.LocalMemosState
import com.sytevia.note.ui.page.router.Screen
import com.moriafly.salt.ui.Item
import com.moriafly.salt.ui.ItemTitle
import com.moriafly.salt.ui.RoundedColumn
import java.time.Instant
import java.time.ZoneId

/** Ways to browse the notes: by tag, at random, by picture and by year of creation. */
@Composable
fun ExplorePage(navController: NavHostController) {
    // Years use the device's time zone. A note created at epoch millisecond 0 lists as 1970 in UTC
    // but as 1969 five hours west. distinct keeps first-seen order, so years follow the order of
    // the notes.
    val years = LocalMemosState.current.notes
        .map { Instant.ofEpochMilli(it.note.createTime).atZone(ZoneId.systemDefault()).year.toString() }.distinct()
    RYScaffold(stringResource(R.string.explore), navController) {
        Column {
            RoundedColumn {
                Item({ navController.navigate(Screen.TagList) }, text = stringResource(R.string.tag_List))
                Item({ navController.navigate(Screen.RandomWalk) }, text = stringResource(R.string.random_walk))
                Item({ navController.navigate(Screen.Gallery) }, text = stringResource(R.string.gallery))
            }
            RoundedColumn {
                ItemTitle(stringResource(R.string.year))
                years.forEach { Item({ navController.navigate(Screen.YearDetail(it)) }, text = it) }
            }
        }
    }
}
