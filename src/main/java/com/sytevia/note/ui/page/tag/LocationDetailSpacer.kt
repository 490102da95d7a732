/*
 * Adds a fixed 60 dp blank gap; as a LazyItemScope extension, it can only be called from inside a
 * lazy list item.
 */
package com.sytevia.note.ui.page.tag

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.LocationDetailSpacer() {
    Spacer(Modifier.height(60.dp))
}
