/*
 * Shows the filled location pin icon, sized with the Material 3 assist chip icon size so that it
 * matches icons placed inside assist chips.
 */
package com.sytevia.note.ui.page.tag

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun LocationOnIcon() {
    Icon(
        imageVector = Icons.Filled.LocationOn,
        contentDescription = "Localized description",
        Modifier.size(AssistChipDefaults.IconSize)
    )
}
