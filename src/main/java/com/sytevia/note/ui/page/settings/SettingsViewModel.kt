/*
 * Gives settings screens a flow saying whether biometric unlock can be offered. canAuthenticate is
 * asked once, when the view model is built, and nothing in the class changes the value afterwards.
 */
package com.sytevia.note.ui.page.settings

import androidx.lifecycle.ViewModel
import com.sytevia.note.biometric.AppBioMetricManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class SettingsViewModel @Inject constructor(appBioMetricManager: AppBioMetricManager) : ViewModel() {
    /** Whether biometric unlock can be used on this device. */
    val biometricAuthState: StateFlow<Boolean> = MutableStateFlow(appBioMetricManager.canAuthenticate())
}
