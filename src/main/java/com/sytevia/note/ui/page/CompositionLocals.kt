package com.sytevia.note.ui.page

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import com.sytevia.note.bean.Tag

// Provided once above the pages, from NoteViewModel.memosState / .tags collected as state.
val LocalMemosViewModel = staticCompositionLocalOf<NoteViewModel> { error("LocalMemosViewModel not provided") }
val LocalMemosState = compositionLocalOf<MemosState> { error("LocalMemosState not provided") }
val LocalTags = compositionLocalOf<List<Tag>> { error("LocalTags not provided") }
