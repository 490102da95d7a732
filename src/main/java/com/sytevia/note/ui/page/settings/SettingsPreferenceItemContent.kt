/*
 * Wraps SettingsPreferenceColumnContent in a RoundedColumn so the user interface preferences fit
 * as one lazy list item. All six constructor values are passed on unchanged.
 */
package com.sytevia.note.ui.page.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.sytevia.note.utils.SettingsPreferences
import com.moriafly.salt.ui.RoundedColumn
import com.moriafly.salt.ui.popup.PopupState
import kotlinx.coroutines.CoroutineScope

class SettingsPreferenceItemContent(
    private val scope: CoroutineScope,
    private val themeModePopupMenuState: PopupState,
    private val maxLinePopupMenuState: PopupState,
    private val dynamicColor: State<Boolean>,
    private val themeMode: State<SettingsPreferences.ThemeMode>,
    private val maxLine: State<SettingsPreferences.CardMaxLineMode>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        RoundedColumn {
            // A new column content object is built on every composition. It keeps no state of its
            // own, so popup states and preference values only persist because the caller holds
            // them.
            with(
                SettingsPreferenceColumnContent(
                    scope = scope,
                    themeModePopupMenuState = themeModePopupMenuState,
                    maxLinePopupMenuState = maxLinePopupMenuState, dynamicColor = dynamicColor,
                    themeMode = themeMode,
                    maxLine = maxLine,
                )
            ) {
                // Resolves to the column content's ColumnScope extension, with the RoundedColumn
                // content acting as the receiver.
                invoke()
            }


        }
    }
}
