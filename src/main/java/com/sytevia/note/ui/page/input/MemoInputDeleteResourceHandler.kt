package com.sytevia.note.ui.page.input

/**
 * Returns a callback that forwards each string to deleteResource.
 */
internal fun MemoInputDeleteResourceHandler(
    memoInputViewModel: MemoInputViewModel
): (String) -> Unit =
    { it: String -> memoInputViewModel.deleteResource(it) }
