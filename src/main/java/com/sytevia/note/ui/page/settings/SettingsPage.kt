/*
 * Builds the settings screen, with a title above a scrolling list that starts with note statistics
 * and continues with settings sections drawn by the settingsPreferenceScreen*Item functions.
 * SettingsPreferenceScreen gathers the state those sections share and passes it down. That state
 * is two Hilt view models, two popup states, preference flows collected as Compose state, a
 * coroutine scope and a saveable flag for the tips dialog. Tappable entries are SettingsBean
 * values whose lambdas navigate with the controller or open a URL. SettingsHeadLayout reads notes
 * and tags from composition locals and shows four counts through boxText.
 */
package com.sytevia.note.ui.page.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material.icons.outlined.Photo
import androidx.compose.material.icons.outlined.PrivacyTip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.sytevia.note.R
import com.sytevia.note.ui.page.data.DataManagerViewModel
import com.sytevia.note.ui.page.LocalMemosState
import com.sytevia.note.ui.page.LocalTags
import com.sytevia.note.ui.page.router.Screen
import com.sytevia.note.utils.Constant
import com.sytevia.note.utils.SettingsPreferences
import com.sytevia.note.utils.TipsDialog
import com.sytevia.note.utils.getStr
import com.sytevia.note.utils.openUrl
import com.sytevia.note.utils.toYYMMDD
import com.moriafly.salt.ui.SaltTheme
import com.moriafly.salt.ui.popup.rememberPopupState

@Composable
fun SettingsPage(controller: NavHostController) {
    Column(
        Modifier
            .fillMaxSize()
            .background(SaltTheme.colors.background)
            .statusBarsPadding()
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        Column {
            Text(
                text = getStr(id = R.string.settings),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp),
                style = SaltTheme.textStyles.main.copy(fontSize = 24.sp)
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        SettingsPreferenceScreen(controller)
    }
}


@Composable
fun SettingsPreferenceScreen(controller: NavHostController) {
    // hiltViewModel returns the instance held by the current ViewModelStoreOwner, so both view
    // models survive recomposition and are not recreated on each call.
    val dataManagerViewModel = hiltViewModel<DataManagerViewModel>()
    val context = LocalContext.current
    val themeModePopupState = rememberPopupState()
    val cardMaxLinePopupState = rememberPopupState()
    val settingViewModel = hiltViewModel<SettingsViewModel>()
    val biometricAuthState = settingViewModel.biometricAuthState.collectAsState()
    // rememberSaveable keeps the dialog flag across configuration changes, and false means the
    // dialog starts hidden.
    val showTips = rememberSaveable {
        mutableStateOf(false)
    }
    // The screen shows these initial values until each preference flow emits, so the first frame
    // may show dynamic color off, the system theme and max-line mode before the stored settings
    // arrive.
    val dynamicColor = SettingsPreferences.dynamicColor.collectAsState(initial = false)
    val themeMode = SettingsPreferences.themeMode.collectAsState(initial = SettingsPreferences.ThemeMode.SYSTEM)
    val cardMaxLine = SettingsPreferences.cardMaxLine.collectAsState(initial = SettingsPreferences.CardMaxLineMode.MAX_LINE)
    val coroutineScope = rememberCoroutineScope()

    // These lists are rebuilt on every recomposition. Each entry pairs a string resource and an
    // icon with the action that runs when the entry is tapped.
    val sortSettingList = listOf(
        SettingsBean(
            R.string.random_walk,
            Icons.Outlined.Explore,
            { controller.navigate(Screen.RandomWalk) }),
        SettingsBean(R.string.gallery, Icons.Outlined.Photo, { controller.navigate(Screen.Gallery) })
        // 添加更多设置项
    )

    val extraSettingsList = listOf(
        SettingsBean(R.string.privacy_policy, Icons.Outlined.PrivacyTip, {
            openUrl(context, Constant.PRIVACY_POLICY)
        }),
    )
    // Each block is its own lazy item, spaced 12 dp apart, in a fixed order: header counts,
    // statistics, interface, data, then other settings.
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item {
            SettingsHeadLayout()
        }
        item {
            SettingsStatistics()
        }
        item {
            settingsPreferenceScreenUserInterfaceItem(
                coroutineScope = coroutineScope,
                themeModePopupState = themeModePopupState,
                cardMaxLinePopupState = cardMaxLinePopupState,
                dynamicColor = dynamicColor,
                themeMode = themeMode,
                cardMaxLine = cardMaxLine,
            )
        }
        item {
            settingsPreferenceScreenDataItem(
                controller = controller,
                sortSettingList = sortSettingList,
                viewModel = dataManagerViewModel
            )
        }
        item {
            settingsPreferenceScreenOtherItem(
                extraSettingsList = extraSettingsList,
                showTips = showTips,
                controller = controller,
            )
        }
    }

    // showTips is handed to the other-settings section, which can set it. The dialog is composed
    // only while the flag is true, and its callback clears the flag so the next recomposition
    // removes the dialog.
    if (showTips.value) {
        TipsDialog(
            block = {
                showTips.value = false
            }
        )
    }

}


@Composable
fun SettingsHeadLayout() {
    // All three counts below use this one list.
    val notes = LocalMemosState.current.notes
    val tags = LocalTags.current

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // One weighted modifier is shared by all four boxes, so each gets an equal quarter of the
        // row width.
        val modifier = Modifier.weight(1f)
        boxText(modifier, notes.size.toString(), getStr(id = R.string.all_note))
        // Each note adds its title length, 0 when it has none, and its content length. A note
        // titled "abc" with 100 characters of content adds 103.
        boxText(
            modifier,
            notes.sumOf { (it.note.noteTitle?.length ?: 0) + it.note.content.length }.toString(),
            getStr(id = R.string.characters)
        )
        // Notes whose create times format to the same toYYMMDD string collapse in the set and
        // count once. Three notes that give two distinct strings show 2.
        boxText(
            modifier,
            notes.map { it.note.createTime.toYYMMDD() }.toSet().size.toString(),
            getStr(id = R.string.dyas)
        )
        // Unlike the three counts before it, this count comes from the separate LocalTags
        // composition local rather than from the notes list.
        boxText(modifier, tags.size.toString(), getStr(id = R.string.tag))
    }
}

/**
 * Stacks the value above its label, both centered horizontally, with a 2 dp gap. wrapContentWidth
 * centers the column inside the width that the caller's weighted modifier gives it, instead of
 * stretching it.
 */
@Composable
private fun boxText(modifier: Modifier, value: String, name: String) {
    Column(
        modifier.wrapContentWidth(Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = value,
            style = SaltTheme.textStyles.main,
        )
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            text = name,
            style = SaltTheme.textStyles.sub
        )
    }
}
