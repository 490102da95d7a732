package com.sytevia.note.biometric

import android.content.Context
import androidx.biometric.BiometricManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppBioMetricManager @Inject constructor(@ApplicationContext private val context: Context) {
    /** Whether this device can unlock the app with a biometric or the screen lock. */
    fun canAuthenticate(): Boolean = BiometricManager.from(context)
        .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
}
