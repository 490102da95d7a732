package com.sytevia.note

import android.app.Activity
import android.view.View
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.sytevia.note.ui.page.main.MainActivity

const val AGREE = "同意"

/** The stand-in ad SDK's close control, while an ad placeholder shows. */
fun Activity.adClose(): View? = window.decorView.findViewWithTag("ad_close")

fun AndroidComposeTestRule<*, *>.shows(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

/** From a fresh start: agrees to the first-run dialog if it shows, closes the splash ad and waits for the notes tab. */
fun AndroidComposeTestRule<*, MainActivity>.openMainScreen() {
    waitUntil(10_000) { shows(AGREE) || activity.adClose() != null }
    if (shows(AGREE)) onNodeWithText(AGREE).performClick()
    waitUntil(10_000) { activity.adClose() != null }
    runOnUiThread { activity.adClose()!!.performClick() }
    waitUntil(10_000) { shows(activity.getString(R.string.all_note)) }
}

/** On the main screen: opens the settings tab and clicks its row showing [text]. */
fun AndroidComposeTestRule<*, MainActivity>.clickSettingsRow(text: String) {
    onNodeWithText(activity.getString(R.string.settings)).performClick()
    onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText(text))
    onNodeWithText(text).performClick()
}
