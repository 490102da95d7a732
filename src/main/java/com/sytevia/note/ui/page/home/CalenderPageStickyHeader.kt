/*
 * Draws the calendar page's sticky header as a horizontally scrolling month calendar, with a
 * weekday row taken from daysOfWeek. Its day cells read note data from the view model and the
 * shared selected date. Tapping a cell writes that date back into currentLocalDate, the same state
 * refreshFilterList reads to choose which notes to list.
 */
package com.sytevia.note.ui.page.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.HorizontalCalendar
import com.kizitonwose.calendar.core.CalendarDay
import com.sytevia.note.ui.page.NoteViewModel
import com.moriafly.salt.ui.SaltTheme
import java.time.DayOfWeek
import java.time.LocalDate

internal class CalenderPageStickyHeader(
    private val calendarState: CalendarState,
    private val noteViewModel: NoteViewModel,
    private val today: LocalDate,
    private val currentLocalDate: MutableState<LocalDate>,
    private val daysOfWeek: List<DayOfWeek>,
) {
    @Composable
    operator fun invoke(stickyHeader: LazyItemScope) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each cell gets its date, today, whether levelMemosMap has an entry keyed by that
            // date, and whether it equals the selected date. The scroll position lives in the
            // caller-owned calendarState, so the shown month survives recomposition.
            HorizontalCalendar(
                modifier = Modifier
                    .testTag("Calendar")
                    .background(SaltTheme.colors.background),
                state = calendarState,
                // Paging needs SnapPositionInLayout, gone in Compose 1.7; CalenderPage snaps instead.
                calendarScrollPaged = false,
                dayContent = { day: CalendarDay ->
                    Day(
                        day,
                        today,
                        noteViewModel.levelMemosMap.containsKey(day.date),
                        currentLocalDate.value == day.date,
                    ) { clickedDay ->
                        // Selecting a day makes it the current date
                        currentLocalDate.value = clickedDay.date
                    }
                },
                monthHeader = {
                    MonthHeader(daysOfWeek = daysOfWeek)
                },
            )
        }
    }
}
