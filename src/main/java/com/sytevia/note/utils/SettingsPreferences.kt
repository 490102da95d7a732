/*
 * Appearance settings kept in the shared settings store. Each setting is read as a Flow that turns
 * a missing or unknown stored value into a default, and is written by a suspend call through put.
 */
package com.sytevia.note.utils

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sytevia.note.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

object SettingsPreferences {
    enum class ThemeMode(val resId: Int) {
        SYSTEM(R.string.follow_system), LIGHT(R.string.light_mode), DARK(R.string.dark_mode)
    }

    /** How many lines of a note a card shows. */
    enum class CardMaxLineMode(val line: Int) {
        LINE_3(3), LINE_5(5), MAX_LINE(10)
    }

    private val DYNAMIC_COLOR = booleanPreferencesKey("dynamic_color")
    private val THEME_MODE = stringPreferencesKey("theme_mode")
    private val CARD_MAX_LINE = stringPreferencesKey("card_max_line")

    val dynamicColor: Flow<Boolean> = read(DYNAMIC_COLOR).map { it == true }
    /**
     * Enums are stored by name. Stored "DARK" gives DARK, while a renamed, unknown or absent name
     * gives SYSTEM.
     */
    val themeMode: Flow<ThemeMode> = read(THEME_MODE).map { name -> ThemeMode.entries.find { it.name == name } ?: ThemeMode.SYSTEM }
    /**
     * A missing or unknown name gives MAX_LINE, which is 10 lines.
     */
    val cardMaxLine: Flow<CardMaxLineMode> =
        read(CARD_MAX_LINE).map { name -> CardMaxLineMode.entries.find { it.name == name } ?: CardMaxLineMode.MAX_LINE }

    suspend fun updateDynamicColor(enabled: Boolean) = put(DYNAMIC_COLOR, enabled)
    suspend fun updateThemeMode(mode: ThemeMode) = put(THEME_MODE, mode.name)
    suspend fun updateCardMaxLine(mode: CardMaxLineMode) = put(CARD_MAX_LINE, mode.name)
}
