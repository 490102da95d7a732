/*
 * Holds an option's id plus two Int values, icon and description.
 */
package com.sytevia.note.bean

data class Option(
    val id: Int,
    val icon: Int,
    val description: Int
)
