/*
 * Immutable state that Welcome collects; every flag starts false.
 */
package com.sytevia.note.ui.page.welcome

data class WelcomeUIState(
    val initializing: Boolean = false,
    val initialized: Boolean = false,
    val showWarnDialog: Boolean = false,
)
