/*
 * Shows the user interface preferences as rows in a column: a dynamic colour switch when the
 * device supports it, a theme mode popup and a card max line popup. Current values are read from
 * the State objects passed in, so each row updates when those states change. Changes are started
 * as coroutines in the given scope. Popup open states and current values are all supplied by the
 * caller because SettingsPreferenceItemContent builds a new instance of this class on every
 * composition.
 */
package com.sytevia.note.ui.page.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LineStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.android.material.color.DynamicColors
import com.sytevia.note.R
import com.sytevia.note.component.ItemPopup
import com.sytevia.note.utils.SettingsPreferences
import com.moriafly.salt.ui.ItemSwitcher
import com.moriafly.salt.ui.ItemTitle
import com.moriafly.salt.ui.SaltTheme
import com.moriafly.salt.ui.popup.PopupState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingsPreferenceColumnContent(
    private val scope: CoroutineScope,
    private val themeModePopupMenuState: PopupState,
    private val maxLinePopupMenuState: PopupState,
    private val dynamicColor: State<Boolean>,
    private val themeMode: State<SettingsPreferences.ThemeMode>,
    private val maxLine: State<SettingsPreferences.CardMaxLineMode>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        ItemTitle(
            text = stringResource(R.string.user_interface),
        )

        // On devices where DynamicColors reports no support, this row is left out and the other
        // two rows still appear.
        if (DynamicColors.isDynamicColorAvailable()) {
            ItemSwitcher(
                state = dynamicColor.value,
                onChange = {
                    scope.launch {
                        updateDynamicColor(it)
                    }
                },
                icon = painterResource(R.drawable.color),
                iconPaddingValues = PaddingValues(1.7.dp),
                iconTint = SaltTheme.colors.text,
                text = stringResource(R.string.dynamic_color_switcher_text),
                sub = stringResource(R.string.dynamic_color_switcher_sub),
            )
        }


        ItemPopup(
            popupMenuState = themeModePopupMenuState,
            icon = painterResource(R.drawable.app_theme),
            iconPaddingValues = PaddingValues(1.8.dp),
            iconTint = SaltTheme.colors.text,
            text = stringResource(R.string.theme_mode_switcher_text),
            selectedItem = stringResource(themeMode.value.resId),
            popupWidth = 140,
        ) {
            // The popup content receives the same State, scope and popup state as this row, so the
            // row and its menu read one shared value.
            ThemeModePopupContent(
                currentThemeModeState = themeMode,
                scope = scope,
                popupMenuState = themeModePopupMenuState
            )
        }

        ItemPopup(
            popupMenuState = maxLinePopupMenuState,
            icon = rememberVectorPainter(image = Icons.Outlined.LineStyle),
            iconPaddingValues = PaddingValues(1.8.dp),
            iconTint = SaltTheme.colors.text,
            text = stringResource(R.string.card_note_maxline),
            selectedItem = maxLine.value.line.toString(),
            popupWidth = 140,
        ) {
            MaxLinePopupContent(
                currentMaxLineState = maxLine,
                scope = scope,
                popupMenuState = maxLinePopupMenuState
            )
        }

    }
}
