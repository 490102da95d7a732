/*
 * Undoes a lifecycle observer registration when its DisposableEffect leaves composition, by
 * removing the observer from the same lifecycle.
 */
package com.sytevia.note.ui.page.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class CalenderPageObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
) :
    DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
