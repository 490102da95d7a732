/*
 * Shows the data part of the settings screen as rows in a column. It draws a section title, a row
 * that navigates to the data manager screen, one row for each SettingsBean passed in, and a row
 * that repairs tags through FixTagAction. The constructor only stores its dependencies. The
 * content appears when a caller with a ColumnScope receiver runs invoke, as
 * DataSettingsItemContent does inside a RoundedColumn.
 */
package com.sytevia.note.ui.page.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Label
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.navigation.NavHostController
import com.sytevia.note.R
import com.sytevia.note.ui.page.data.DataManagerViewModel
import com.sytevia.note.ui.page.router.Screen
import com.sytevia.note.utils.getStr
import com.sytevia.note.utils.lunchIo
import com.moriafly.salt.ui.Item
import com.moriafly.salt.ui.ItemTitle

class DataSettingsColumnContent(
    private val navController: NavHostController,
    private val settingList: List<SettingsBean>,
    private val dataViewModel: DataManagerViewModel,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        ItemTitle(text = stringResource(R.string.safe))

        Item(
            onClick = { navController.navigate(Screen.DataManager) },
            icon = rememberVectorPainter(
                image = ImageVector.vectorResource(R.drawable.ic_database)
            ),
            text = getStr(R.string.local_data_manager)
        )

        // Rows follow the list order and each click calls that bean's own onClick. An empty list
        // leaves only the fixed rows.
        settingList.forEach {
            Item(
                onClick = { it.onClick() },
                icon = rememberVectorPainter(image = it.imageVector),
                text = getStr(it.title)
            )
        }

        Item(
            onClick = { lunchIo {  FixTagAction(dataViewModel).invoke() } },
            icon = rememberVectorPainter(image = Icons.Outlined.Label),
            text = getStr(R.string.tag_fix)
        )
    }
}
