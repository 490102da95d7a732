/*
 * Blank vertical space of a given height, for gaps between stacked items in a column.
 */
package com.sytevia.note.ui.page.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun HeightSpacer(height: Dp) = Spacer(Modifier.height(height))
