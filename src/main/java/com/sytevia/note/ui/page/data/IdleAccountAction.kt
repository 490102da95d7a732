/*
 * Holds a private suspend function that returns at once and does nothing.
 */
package com.sytevia.note.ui.page.data

private suspend fun idleAccountAction() {
    return
}
