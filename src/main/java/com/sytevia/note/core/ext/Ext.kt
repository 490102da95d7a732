package com.sytevia.note.core.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

fun Context.findActivity(): Activity {
    var context = this
    while (context !is Activity) context = (context as ContextWrapper).baseContext
    return context
}

fun Modifier.onClick(onClick: () -> Unit): Modifier = clickable(onClick = onClick)
