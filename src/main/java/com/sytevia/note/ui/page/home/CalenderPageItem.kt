/*
 * Draws one lazy-list row as a calendar card for the note at a given position in the shared
 * filtered list.
 */
package com.sytevia.note.ui.page.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController
import com.sytevia.note.bean.NoteShowBean
import com.sytevia.note.component.CardCalender

internal class CalenderPageItem(
    private val filterList: SnapshotStateList<NoteShowBean>,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must lie below filterList's current size, or the lookup throws.
        CardCalender(filterList[index], navController)
    }
}
