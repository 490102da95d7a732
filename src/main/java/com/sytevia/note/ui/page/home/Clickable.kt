package com.sytevia.note.ui.page.home

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** A click without the ripple, for text that reads as a link. */
fun Modifier.clickable(onClick: () -> Unit): Modifier =
    clickable(interactionSource = null, indication = null, onClick = onClick)
