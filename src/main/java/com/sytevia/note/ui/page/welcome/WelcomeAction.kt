/*
 * Actions passed to WelcomeViewModel.dispatch; Welcome itself sends Check and Agree.
 */
package com.sytevia.note.ui.page.welcome

sealed class WelcomeAction {
    object Check : WelcomeAction()
    object Agree : WelcomeAction()
    object Initialize : WelcomeAction()
}
