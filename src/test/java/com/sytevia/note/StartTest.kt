package com.sytevia.note

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.sytevia.note.ui.page.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun firstStartAsksOnceThenAgreeingReachesMainScreen() {
        rule.waitUntil(10_000) { rule.shows(AGREE) }
        rule.openMainScreen()
        assertFalse(rule.shows(AGREE))
        // Back on the main screen leaves the app: no splash ad stays behind it to replay.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        assertTrue(rule.activity.isFinishing)
        rule.activityRule.scenario.close()
        // A second start goes straight to the splash ad: nothing answers a dialog.
        ActivityScenario.launch(MainActivity::class.java).use { second ->
            rule.waitUntil(10_000) { var close = false; second.onActivity { close = it.adClose() != null }; close }
            assertFalse(rule.shows(AGREE))
        }
    }

    @Test
    fun refusingFinishesTheActivity() {
        rule.waitUntil(10_000) { rule.shows(AGREE) }
        rule.onNodeWithText("拒绝").performClick()
        assertTrue(rule.activity.isFinishing)
    }
}
