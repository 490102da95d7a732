/*
 * Hosts the whole Compose UI in one activity. onCreate wraps everything in AppTheme, creates the
 * root navigation controller and the shared NoteViewModel, and hands them, with the view model's
 * current notes state and tags, to all screens through composition locals. AppTheme turns the
 * stored theme settings into one colour scheme.
 */
package com.sytevia.note.ui.page.main

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController
import com.google.android.material.color.DynamicColors
import com.moriafly.salt.ui.SaltColors
import com.moriafly.salt.ui.SaltTheme
import com.sytevia.note.biometric.AppBioMetricManager
import com.sytevia.note.ui.page.LocalMemosState
import com.sytevia.note.ui.page.LocalMemosViewModel
import com.sytevia.note.ui.page.LocalTags
import com.sytevia.note.ui.page.NoteViewModel
import com.sytevia.note.ui.page.router.AppContent
import com.sytevia.note.ui.page.router.LocalRootNavController
import com.sytevia.note.utils.FirstTimeManager
import com.sytevia.note.utils.SettingsPreferences
import com.sytevia.note.utils.SettingsPreferences.ThemeMode
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var firstTimeManager: FirstTimeManager

    @Inject
    lateinit var appBioMetricManager: AppBioMetricManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                val navController = rememberNavController()
                // The view model is requested at the activity level, outside any destination, so
                // it belongs to the activity and every reader of LocalMemosViewModel gets this
                // instance.
                val noteViewModel = hiltViewModel<NoteViewModel>()
                // Collecting turns the flows into state, so a new notes or tags value recomposes
                // this provider and every reader of LocalMemosState or LocalTags.
                val memosState by noteViewModel.memosState.collectAsState()
                val tags by noteViewModel.tags.collectAsState()
                CompositionLocalProvider(
                    LocalRootNavController provides navController,
                    LocalMemosViewModel provides noteViewModel,
                    LocalMemosState provides memosState,
                    LocalTags provides tags,
                ) {
                    // AppContent(navController) yields a composable function, and the trailing
                    // parentheses invoke it to emit the UI.
                    AppContent(navController)()
                }
            }
        }
    }
}

/** Material colours from the theme-mode and dynamic-colour settings; SaltTheme takes the same colours. */
@Composable
private fun AppTheme(content: @Composable () -> Unit) {
    // Both settings hold these defaults until their flows first emit, so the first frame follows
    // the system theme without dynamic colour.
    val themeMode by SettingsPreferences.themeMode.collectAsState(ThemeMode.SYSTEM)
    val dynamicColor by SettingsPreferences.dynamicColor.collectAsState(false)
    val dark = when (themeMode) {
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    }
    val context = LocalContext.current
    val colors = when {
        // Dynamic colours are used only when the setting is on and the device reports support for
        // them. Otherwise the stock light or dark scheme is used, chosen by dark.
        dynamicColor && DynamicColors.isDynamicColorAvailable() ->
            if (dark) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        dark -> darkColorScheme()
        else -> lightColorScheme()
    }
    MaterialTheme(colorScheme = colors) {
        SaltTheme(SaltColors(colors.background, colors.surfaceContainer, colors.onBackground, colors.primary), content = content)
    }
}
