/*
 * Tag list screen. It collects tags with note counts from the shared view model and shows each as
 * a clickable row that opens that tag's detail page, with a spacer after the last row.
 */
package com.sytevia.note.ui.page.tag

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.sytevia.note.R
import com.sytevia.note.component.RYScaffold
import com.sytevia.note.ui.page.LocalMemosViewModel
import com.sytevia.note.ui.page.router.Screen
import com.moriafly.salt.ui.SaltTheme

/** Every tag with the number of its notes; a tag opens its notes. */
@Composable
fun TagListPage(navController: NavHostController) {
    // The list is empty until the flow first emits, so the page shows only the spacer at first.
    val tags by LocalMemosViewModel.current.tagsWithCount.collectAsState(emptyList())
    RYScaffold(stringResource(R.string.tag_List), navController) {
        LazyColumn {
            // Tag names serve as keys, so each name must appear once in the list.
            items(tags.size, key = { tags[it].tag }) { index ->
                val tag = tags[index]
                // clickable comes before padding, so the whole padded row takes the tap.
                // weight(1f) on the name pushes the count to the end.
                Row(Modifier.fillMaxWidth().clickable { navController.navigate(Screen.TagDetail(tag.tag)) }.padding(16.dp)) {
                    Text("#${tag.tag}", Modifier.weight(1f), style = SaltTheme.textStyles.main)
                    Text(tag.count.toString(), style = SaltTheme.textStyles.sub)
                }
            }
            item { TagListSpacer() }
        }
    }
}
