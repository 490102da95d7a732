/*
 * Wraps the calendar page's list content as a Function1, so it can be passed wherever a
 * LazyListScope builder lambda is expected. Each call forwards the captured state, plus the scope,
 * to calenderPageContent.
 */
package com.sytevia.note.ui.page.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController
import com.kizitonwose.calendar.compose.CalendarState
import com.sytevia.note.bean.NoteShowBean
import com.sytevia.note.ui.page.NoteViewModel
import java.time.DayOfWeek
import java.time.LocalDate

class CalenderPageLazyListLambda(
    private val filterList: SnapshotStateList<NoteShowBean>,
    private val calendarState: CalendarState,
    private val noteViewModel: NoteViewModel,
    private val date: LocalDate,
    private val currentLocalDate: MutableState<LocalDate>,
    private val daysOfWeek: List<DayOfWeek>,
    private val navController: NavHostController
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // Captured values are passed on unchanged, with the scope last. filterList and
        // currentLocalDate are shared mutable state, so calenderPageContent sees their contents as
        // of this call.
        calenderPageContent(
            filterList,
            calendarState,
            noteViewModel,
            date,
            currentLocalDate,
            daysOfWeek,
            navController,
            scope
        )
    }
}
