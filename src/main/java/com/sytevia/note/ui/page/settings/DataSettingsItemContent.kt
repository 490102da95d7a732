/*
 * Wraps DataSettingsColumnContent in a RoundedColumn so the data settings group fits as one item
 * of a lazy list, passing all three dependencies on unchanged.
 */
package com.sytevia.note.ui.page.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.sytevia.note.ui.page.data.DataManagerViewModel
import com.moriafly.salt.ui.RoundedColumn

class DataSettingsItemContent(
    private val navController: NavHostController,
    private val settingList: List<SettingsBean>,
    private val dataViewModel: DataManagerViewModel,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        RoundedColumn {
            // with puts the new column content in scope, so invoke() below resolves to its
            // ColumnScope extension, using the RoundedColumn content as the receiver.
            with(
                DataSettingsColumnContent(
                    navController = navController,
                    settingList = settingList,
                    dataViewModel = dataViewModel
                )
            ) {
                invoke()
            }
        }
    }
}
