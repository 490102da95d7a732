package com.sytevia.note

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.sytevia.note.ui.page.main.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The start (README): runs the app under Robolectric up to its main screen, prints its texts and saves target/screen.png. */
fun main() {
    // Robolectric, Room and SharedPreferences leave non-daemon threads that exec:java would wait for;
    // made outside its thread group, they end with Maven's JVM.
    Thread(ThreadGroup(Thread.currentThread().threadGroup.parent, "start")) {
        val result = JUnitCore().run(StartRun::class.java)
        result.failures.forEach { println(it.trace) }
        println(if (result.wasSuccessful()) "Screen written to target/screen.png" else "Start failed")
        // Robolectric deletes its temp folders after exec:java has closed the class loader.
        Class.forName("org.robolectric.util.TempDirectory\$1")
    }.apply { start(); join() }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartRun {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.openMainScreen()
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { it.config[SemanticsProperties.Text] }.forEach { println(it) }
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
