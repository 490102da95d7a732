/*
 * Shows the outlined filter-list icon labelled "sort", using the default Icon tint and size.
 */
package com.sytevia.note.ui.page.tag

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FilterList
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun YearDetailSortIcon() {
    Icon(
        imageVector = Icons.Outlined.FilterList,
        contentDescription = "sort",
    )
}
