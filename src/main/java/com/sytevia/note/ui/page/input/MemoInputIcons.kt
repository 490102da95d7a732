/*
 * Three small composables that each draw one Material icon with a fixed content description, so
 * back, done and edit buttons share one look and one accessibility label.
 */
package com.sytevia.note.ui.page.input

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Done
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun BackIcon() = Icon(Icons.AutoMirrored.Filled.ArrowBack, "back")

@Composable
fun DoneIcon() = Icon(Icons.Outlined.Done, "done")

@Composable
fun EditIcon() = Icon(Icons.Outlined.Edit, "edit")
