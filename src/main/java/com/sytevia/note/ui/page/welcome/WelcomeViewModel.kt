/*
 * Drives the welcome screen's consent flow through dispatch. Check goes straight to Initialize
 * when consent was stored before, otherwise it raises the warning dialog. Agree stores consent,
 * hides the dialog and initialises.
 */
package com.sytevia.note.ui.page.welcome

import android.content.Context
import androidx.lifecycle.ViewModel
import com.sytevia.note.ad.AdManager
import com.sytevia.note.utils.FirstTimeManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class WelcomeViewModel @Inject constructor(
    private val firstTimeManager: FirstTimeManager,
    @ApplicationContext private val context: Context,
) : ViewModel() {
    private val state = MutableStateFlow(WelcomeUIState())
    val uiState: StateFlow<WelcomeUIState> = state

    fun dispatch(action: WelcomeAction) {
        when (action) {
            WelcomeAction.Check ->
                if (firstTimeManager.agreed) dispatch(WelcomeAction.Initialize)
                else state.update { it.copy(showWarnDialog = true) }
            WelcomeAction.Agree -> {
                firstTimeManager.agreed = true
                state.update { it.copy(showWarnDialog = false) }
                dispatch(WelcomeAction.Initialize)
            }
            // The initialized flag in the UI state makes AdManager.init run at most once per view
            // model, however often Check or Agree arrive.
            WelcomeAction.Initialize -> if (!state.value.initialized) {
                AdManager.init(context)
                state.update { it.copy(initialized = true) }
            }
        }
    }
}
