// Stand-in for SaltUI (com.moriafly.salt.ui), not served by the registry: only the members this app calls.
package com.moriafly.salt.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class SaltColors(
    val background: Color = Color(0xFFF7F9FA),
    val subBackground: Color = Color.White,
    val text: Color = Color.Black,
    val highlight: Color = Color(0xFF0078D4),
)

class SaltTextStyles(
    val main: TextStyle = TextStyle(fontSize = 16.sp),
    val sub: TextStyle = TextStyle(fontSize = 13.sp),
    val paragraph: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp),
)

private val LocalSaltColors = staticCompositionLocalOf { SaltColors() }
private val LocalSaltTextStyles = staticCompositionLocalOf { SaltTextStyles() }

object SaltTheme {
    val colors: SaltColors @Composable get() = LocalSaltColors.current
    val textStyles: SaltTextStyles @Composable get() = LocalSaltTextStyles.current
}

/** Text styles without a colour take [SaltColors.text]. */
@Composable
fun SaltTheme(
    colors: SaltColors = SaltColors(),
    textStyles: SaltTextStyles = SaltTextStyles(),
    content: @Composable () -> Unit,
) {
    fun TextStyle.tinted() = if (color.isSpecified) this else copy(color = colors.text)
    CompositionLocalProvider(
        LocalSaltColors provides colors,
        LocalSaltTextStyles provides SaltTextStyles(textStyles.main.tinted(), textStyles.sub.tinted(), textStyles.paragraph.tinted()),
        content = content,
    )
}

@Composable
fun RoundedColumn(content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.padding(horizontal = 12.dp).fillMaxWidth().clip(RoundedCornerShape(12.dp))
            .background(SaltTheme.colors.subBackground).padding(vertical = 4.dp),
        content = content,
    )
}

@Composable
fun ItemTitle(text: String) {
    Text(
        text, Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        style = SaltTheme.textStyles.sub.copy(color = SaltTheme.colors.highlight, fontWeight = FontWeight.Bold),
    )
}

@Composable
private fun ItemRow(
    onClick: () -> Unit,
    icon: Painter?,
    iconPaddingValues: PaddingValues,
    iconTint: Color,
    text: String,
    sub: String?,
    trailing: @Composable () -> Unit = {},
) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            Icon(icon, null, Modifier.size(24.dp).padding(iconPaddingValues), tint = iconTint)
            Spacer(Modifier.width(12.dp))
        }
        Column(Modifier.weight(1f)) {
            Text(text, style = SaltTheme.textStyles.main)
            if (sub != null) {
                Spacer(Modifier.height(2.dp))
                Text(sub, style = SaltTheme.textStyles.sub)
            }
        }
        trailing()
    }
}

@Composable
fun Item(onClick: () -> Unit, icon: Painter? = null, text: String) =
    ItemRow(onClick, icon, PaddingValues(0.dp), SaltTheme.colors.text, text, null)

@Composable
fun ItemSwitcher(
    state: Boolean,
    onChange: (Boolean) -> Unit,
    icon: Painter? = null,
    iconPaddingValues: PaddingValues = PaddingValues(0.dp),
    iconTint: Color = SaltTheme.colors.text,
    text: String,
    sub: String? = null,
) = ItemRow({ onChange(!state) }, icon, iconPaddingValues, iconTint, text, sub) {
    Switch(checked = state, onCheckedChange = onChange)
}

@Composable
fun TitleBar(onBack: () -> Unit, text: String) {
    Row(Modifier.fillMaxWidth().height(56.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, "back", tint = SaltTheme.colors.text)
        }
        Text(text, style = SaltTheme.textStyles.main.copy(fontSize = 18.sp, fontWeight = FontWeight.Bold))
    }
}
