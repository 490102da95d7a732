/*
 * Wraps the view model's resource deletion as a plain callback.
 */
package com.sytevia.note.ui.page.input

internal fun MemoInputDeleteResourceHandler(
    memoInputViewModel: MemoInputViewModel
): (String) -> Unit =
    { memoInputViewModel.deleteResource(it) }
