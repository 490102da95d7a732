/*
 * Shows the outlined Send icon, labelled with the localized share string and tinted with the Salt
 * theme text color.
 */
package com.sytevia.note.ui.page.share

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.sytevia.note.R
import com.sytevia.note.utils.getStr
import com.moriafly.salt.ui.SaltTheme

@Composable
fun ShareIcon() {
    // The auto-mirrored variant flips in right-to-left layouts.
    Icon(
        Icons.AutoMirrored.Outlined.Send,
        contentDescription = getStr(R.string.share),
        tint = SaltTheme.colors.text
    )
}
