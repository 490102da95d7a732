/*
 * Building blocks for the settings screen: a one-line statistics summary of the shared notes, and
 * wrappers that turn the user-interface and data sections into lazy-list items. It also holds an
 * "other" section that lists extra entries and raises a tip when the stored backup-failure flag
 * turns true. Last come popup menus for theme mode and card line count, which write the picked
 * value to SettingsPreferences on a scope the caller supplies.
 */
package com.sytevia.note.ui.page.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.moriafly.salt.ui.Item
import com.moriafly.salt.ui.ItemTitle
import com.moriafly.salt.ui.RoundedColumn
import com.moriafly.salt.ui.SaltTheme
import com.moriafly.salt.ui.popup.PopupState
import com.sytevia.note.R
import com.sytevia.note.ui.page.LocalMemosState
import com.sytevia.note.ui.page.data.DataManagerViewModel
import com.sytevia.note.utils.SettingsPreferences
import com.sytevia.note.utils.SharedPreferencesUtils
import com.sytevia.note.utils.SettingsPreferences.CardMaxLineMode
import com.sytevia.note.utils.SettingsPreferences.ThemeMode
import com.sytevia.note.utils.getStr
import com.sytevia.note.utils.toYYMMDD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * title is a string resource id, resolved with getStr when the row is drawn. onClick becomes the
 * row's click handler.
 */
data class SettingsBean(val title: Int, val imageVector: ImageVector, val onClick: () -> Unit)

suspend fun updateDynamicColor(enabled: Boolean) = SettingsPreferences.updateDynamicColor(enabled)

/** Notes, characters written and days with notes, in one line. */
@Composable
fun SettingsStatistics() {
    val notes = LocalMemosState.current.notes
    RoundedColumn {
        // Characters are the title length plus the content length, with a null title adding 0.
        // Days are distinct toYYMMDD strings, so notes made at three moments across two dates
        // count 2.
        Text(
            "${stringResource(R.string.all_note)} ${notes.size} · ${notes.sumOf { (it.note.noteTitle?.length ?: 0) + it.note.content.length }} " +
                "${stringResource(R.string.characters)} · ${notes.map { it.note.createTime.toYYMMDD() }.toSet().size} " +
                stringResource(R.string.dyas),
            Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            style = SaltTheme.textStyles.main,
        )
    }
}

/**
 * Builds a SettingsPreferenceItemContent from the scope, the two popup states and the three
 * preference states, then calls its invoke inside this lazy item.
 */
@Composable
fun LazyItemScope.settingsPreferenceScreenUserInterfaceItem(
    coroutineScope: CoroutineScope,
    themeModePopupState: PopupState,
    cardMaxLinePopupState: PopupState,
    dynamicColor: State<Boolean>,
    themeMode: State<ThemeMode>,
    cardMaxLine: State<CardMaxLineMode>,
) = with(
    SettingsPreferenceItemContent(coroutineScope, themeModePopupState, cardMaxLinePopupState, dynamicColor, themeMode, cardMaxLine)
) { invoke() }

@Composable
fun LazyItemScope.settingsPreferenceScreenDataItem(
    controller: NavHostController,
    sortSettingList: List<SettingsBean>,
    viewModel: DataManagerViewModel,
) = with(DataSettingsItemContent(controller, sortSettingList, viewModel)) { invoke() }

@Composable
fun settingsPreferenceScreenOtherItem(
    extraSettingsList: List<SettingsBean>,
    showTips: MutableState<Boolean>,
    controller: NavHostController,
) = RoundedColumn {
    // A failed automatic backup is told once, through the page's TipsDialog.
    LaunchedEffect(Unit) {
        // collect does not return while this column is composed, so any later true is caught as
        // well. The effect stops when the column leaves composition.
        SharedPreferencesUtils.backupFailed.collect {
            if (it) {
                showTips.value = true
                // Writing false back stops the tip from showing again on the next visit. The false
                // this emits fails the check above and is ignored.
                SharedPreferencesUtils.updateBackupFailed(false)
            }
        }
    }
    ItemTitle(stringResource(R.string.other))
    extraSettingsList.forEach { Item(onClick = it.onClick, icon = rememberVectorPainter(it.imageVector), text = getStr(it.title)) }
}

@Composable
fun ThemeModePopupContent(currentThemeModeState: State<ThemeMode>, scope: CoroutineScope, popupMenuState: PopupState) =
    PopupChoices(ThemeMode.entries, currentThemeModeState.value, { stringResource(it.resId) }, popupMenuState) {
        // The store is suspending, so it runs on the caller's scope, and the popup is dismissed
        // without waiting for the write.
        scope.launch { SettingsPreferences.updateThemeMode(it) }
    }

@Composable
fun MaxLinePopupContent(currentMaxLineState: State<CardMaxLineMode>, scope: CoroutineScope, popupMenuState: PopupState) =
    PopupChoices(CardMaxLineMode.entries, currentMaxLineState.value, { it.line.toString() }, popupMenuState) {
        scope.launch { SettingsPreferences.updateCardMaxLine(it) }
    }

/** One menu row per choice, the current one highlighted; picking stores it and closes the popup. */
@Composable
private fun <T> PopupChoices(choices: List<T>, current: T, label: @Composable (T) -> String, popupMenuState: PopupState, store: (T) -> Unit) =
    choices.forEach {
        // The current choice is found with ==. store is called before dismiss on each pick.
        DropdownMenuItem(
            text = { Text(label(it), color = if (it == current) SaltTheme.colors.highlight else SaltTheme.colors.text) },
            onClick = { store(it); popupMenuState.dismiss() },
        )
    }
