package com.sytevia.note.core.utils

import android.content.Context
import java.util.UUID

object DeviceUtils {
    /** A random id made on first use and kept, standing for this installation. */
    fun getDeviceUUID(context: Context): String {
        val preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE)
        return preferences.getString("uuid", null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString("uuid", it).apply() }
    }
}
