/*
 * Pairs a note id with a non-null path string.
 */
package com.sytevia.note.bean

data class NoteIdWithPath(
    val noteId: Long,
    val path: String
)
