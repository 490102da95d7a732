/*
 * Small app-wide helpers: string lookup, toasts from any thread, coroutine launchers on one
 * long-lived scope, URL opening, date formatting and a width check.
 */
package com.sytevia.note.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.sytevia.note.App
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * SupervisorJob keeps one failed child from cancelling the other coroutines started through
 * lunchIo and lunchMain.
 */
private val appScope = CoroutineScope(SupervisorJob())

fun getStr(id: Int): String = App.instance.getString(id)

/** Shows a short toast; safe from any thread. */
fun toast(message: String) {
    Handler(Looper.getMainLooper()).post { Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).show() }
}

fun lunchIo(block: suspend CoroutineScope.() -> Unit) = appScope.launch(Dispatchers.IO, block = block)

fun lunchMain(block: suspend CoroutineScope.() -> Unit) = appScope.launch(Dispatchers.Main, block = block)

fun openUrl(context: Context, url: String) {
    try {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start the viewer. If no app can open
        // the URL, the URL itself is shown as a toast.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        toast(url)
    }
}

/**
 * Uses the device time zone; for example, 0 in a UTC zone gives 1970-01-01.
 */
fun Long.toYYMMDD(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(this))

/**
 * 600 dp is the cut-off: 600 counts as wide, 599 does not.
 */
fun Context.isWideScreen(): Boolean = resources.configuration.screenWidthDp >= 600
