/*
 * Stores one agreement flag in private shared preferences and supplies two Compose alert dialogs:
 * a first-start terms dialog with agree and refuse buttons, and a notice with a single confirm
 * button. Both dialogs ignore dismiss requests, so each stays on screen until the caller stops
 * composing it.
 */
package com.sytevia.note.utils

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sytevia.note.R
import com.sytevia.note.ui.page.home.clickable
import com.moriafly.salt.ui.SaltTheme
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** Remembers whether the user agreed to the terms on the first start. */
@Singleton
class FirstTimeManager @Inject constructor(@ApplicationContext context: Context) {
    /**
     * The preference file is private to the app, and the "agreed" key defaults to false until it
     * is first written.
     */
    private val preferences = context.getSharedPreferences("first_time", Context.MODE_PRIVATE)

    /**
     * Each read goes straight to the preferences, so nothing is cached here. The setter's apply()
     * writes to disk in the background, but a read straight afterwards already sees the new value
     * in memory.
     */
    var agreed: Boolean
        get() = preferences.getBoolean("agreed", false)
        set(value) = preferences.edit().putBoolean("agreed", value).apply()
}

/**
 * The agree button only runs block, so saving the agreement and hiding the dialog must both happen
 * there. The empty onDismissRequest keeps the dialog open on back presses and outside taps.
 */
@Composable
fun FirstTimeWarmDialog(block: () -> Unit) {
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = {
        },
        confirmButton = {
            Button(onClick = block) {
                Text("同意")
            }
        },
        dismissButton = {
            Button({
                // The refuse button finishes the screen only when the composition's context is an
                // Activity; with any other context it does nothing.
                if (context is Activity) {
                    context.finish()
                }
            }) {
                Text("拒绝")
            }
        },
        title = {
            Text("用户协议和隐私政策")

        },
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    "感谢您使用${stringResource(id = R.string.app_name)}！\n" +
                            "为保障您的权利，使用前请认真阅读并同意以下条款",
                    color = SaltTheme.colors.text
                )
                Spacer(modifier = Modifier.height(12.dp))
                val text = stringResource(id = R.string.browse_tos_tips_privacy)
                Text(
                    text,
                    modifier = Modifier
                        .clickable {
                            // Tapping the tip text passes the current context to
                            // Constant.startPrivacyUrl.
                            Constant.startPrivacyUrl(context)
                        },
                    style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.outline)
                )
            }

        },
        containerColor = SaltTheme.colors.subBackground
    )
}

/**
 * Uses the same non-dismissable pattern: only the confirm button's block can respond, and it must
 * remove the dialog itself.
 */
@Composable
fun TipsDialog(block: () -> Unit) {
    AlertDialog(
        onDismissRequest = {
        },
        confirmButton = {
            Button(onClick = block) {
                Text("确认")
            }
        },
        title = {
            Text("自动备份失败")

        },
        text = {
            Text("请检查备份设置")

        },
        containerColor = SaltTheme.colors.subBackground
    )
}
