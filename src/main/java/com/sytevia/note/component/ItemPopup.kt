package com.sytevia.note.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.moriafly.salt.ui.SaltTheme
import com.moriafly.salt.ui.popup.PopupState

/** A settings row showing [selectedItem]; a click opens [content] in a popup menu [popupWidth] dp wide. */
@Composable
fun ItemPopup(
    popupMenuState: PopupState,
    icon: Painter,
    iconPaddingValues: PaddingValues,
    iconTint: Color,
    text: String,
    selectedItem: String,
    popupWidth: Int,
    content: @Composable ColumnScope.() -> Unit,
) {
    Box {
        Row(
            Modifier.fillMaxWidth().clickable { popupMenuState.expend() }.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(icon, null, Modifier.size(24.dp).padding(iconPaddingValues), tint = iconTint)
            Spacer(Modifier.width(12.dp))
            Text(text, Modifier.weight(1f), style = SaltTheme.textStyles.main)
            Text(selectedItem, style = SaltTheme.textStyles.sub)
        }
        DropdownMenu(popupMenuState.expend, { popupMenuState.dismiss() }, Modifier.width(popupWidth.dp), content = content)
    }
}
