// Stand-in for SaltUI's popup state (com.moriafly.salt.ui.popup), not served by the registry: only what this app needs.
package com.moriafly.salt.ui.popup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

class PopupState {
    var expend by mutableStateOf(false)

    fun expend() {
        expend = true
    }

    fun dismiss() {
        expend = false
    }
}

@Composable
fun rememberPopupState(): PopupState = remember { PopupState() }
