package com.sytevia.note.ui.page

import com.sytevia.note.R

/** The orders of the notes list, with their labels. */
enum class SortTime(val resId: Int) {
    CREATE_TIME_ASC(R.string.create_time_asc),
    CREATE_TIME_DESC(R.string.create_time_desc),
    UPDATE_TIME_ASC(R.string.update_time_asc),
    UPDATE_TIME_DESC(R.string.update_time_desc),
}
