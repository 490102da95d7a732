/*
 * Shows a month calendar with the notes of the selected day listed beneath it. CalenderPage owns
 * the calendar state, the selected date and a snapshot list of that day's notes. It refills the
 * list when the date or memo state changes and whenever the screen resumes. The lazy column's
 * content comes from CalenderPageLazyListLambda, while calenderPageContent places the calendar as
 * a sticky header and one item per filtered note. Day and MonthHeader draw the grid cells and the
 * weekday labels.
 */
package com.sytevia.note.ui.page.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.rememberCalendarState
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.daysOfWeek
import com.moriafly.salt.ui.SaltTheme
import com.sytevia.note.bean.NoteShowBean
import com.sytevia.note.ui.page.LocalMemosState
import com.sytevia.note.ui.page.LocalMemosViewModel
import com.sytevia.note.ui.page.NoteViewModel
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale

@Composable
fun CalenderPage(navController: NavHostController) {
    val noteViewModel = LocalMemosViewModel.current
    val notes = LocalMemosState.current
    val today = remember { LocalDate.now() }
    // Its first entry is passed as the calendar's first day of week, so the header labels and the
    // day rows line up.
    val daysOfWeek = remember { daysOfWeek() }
    val month = remember { YearMonth.now() }
    // Scrolls from ten years before to one year after the current month and opens on the current
    // month.
    val calendarState = rememberCalendarState(month.minusYears(10), month.plusYears(1), month, daysOfWeek.first())
    // rememberSaveable keeps the selected day across configuration changes; it starts on today.
    val currentLocalDate = rememberSaveable { mutableStateOf(today) }
    val filterList = remember { mutableStateListOf<NoteShowBean>() }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Refreshes on each resume, so notes edited on another screen appear when the user returns.
    // The disposable result is built from the same lifecycle and observer.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) refreshFilterList(filterList, noteViewModel, currentLocalDate)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        CalenderPageObserverDisposable(lifecycleOwner.lifecycle, observer)
    }
    // A finished swipe settles on the month that shows most.
    LaunchedEffect(calendarState.isScrollInProgress) {
        val layout = calendarState.layoutInfo
        // A month's visible part is its end clipped to the viewport minus its start clipped to 0.
        // Example with a 1000 px viewport: a month at offset -300 with size 1000 shows 700 px, the
        // next one at offset 700 shows 300 px, so the first one wins.
        val shown = layout.visibleMonthsInfo.maxByOrNull { minOf(it.offset + it.size, layout.viewportEndOffset) - maxOf(it.offset, 0) }
        // Acts only once scrolling has stopped and the winning month is not already aligned at
        // offset 0. The snap itself flips isScrollInProgress and relaunches this effect; once the
        // month is aligned, the offset check ends the loop.
        if (!calendarState.isScrollInProgress && shown != null && shown.offset != 0) calendarState.animateScrollToMonth(shown.month.yearMonth)
    }
    // Also keyed on the memo state, so the list follows inserts and deletions while the page is
    // open.
    LaunchedEffect(currentLocalDate.value, notes) { refreshFilterList(filterList, noteViewModel, currentLocalDate) }
    LazyColumn(
        Modifier.fillMaxSize().background(SaltTheme.colors.background).statusBarsPadding(),
        content = CalenderPageLazyListLambda(
            filterList, calendarState, noteViewModel, today, currentLocalDate, daysOfWeek, navController
        )
    )
}

/** The calendar as a sticky header, then one card per note of the selected day. */
@OptIn(ExperimentalFoundationApi::class)
fun calenderPageContent(
    filterList: SnapshotStateList<NoteShowBean>,
    calendarState: CalendarState,
    noteViewModel: NoteViewModel,
    date: LocalDate,
    currentLocalDate: MutableState<LocalDate>,
    daysOfWeek: List<DayOfWeek>,
    navController: NavHostController,
    scope: LazyListScope,
) {
    // The header lambda is built separately and then invoked with the sticky header's item scope.
    scope.stickyHeader {
        CalenderPageStickyHeader(calendarState, noteViewModel, date, currentLocalDate, daysOfWeek)(this)
    }
    // One item per filtered note; the item scope and index are passed to the item lambda.
    scope.items(filterList.size) { CalenderPageItem(filterList, navController)(this, it) }
}

/** Only days of the shown month are drawn and clickable; a dot marks a day with notes. */
@Composable
fun Day(day: CalendarDay, today: LocalDate, hasNotes: Boolean, isSelected: Boolean, onClick: (CalendarDay) -> Unit) {
    // Days from neighbouring months still take their square cell, which keeps the grid aligned,
    // but get no background, click or text.
    val inMonth = day.position == DayPosition.MonthDate
    val highlight = SaltTheme.colors.highlight
    Box(
        Modifier.aspectRatio(1f).padding(4.dp).clip(CircleShape)
            .background(if (isSelected && inMonth) highlight else Color.Transparent)
            .then(if (inMonth) Modifier.clickable { onClick(day) } else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        if (!inMonth) return@Box
        // A selected day shows white text on the highlight. Today, when not selected, uses the
        // highlight color, and today is bold either way.
        Text(
            day.date.dayOfMonth.toString(),
            color = if (isSelected) Color.White else if (day.date == today) highlight else SaltTheme.colors.text,
            fontWeight = if (day.date == today) FontWeight.Bold else null,
        )
        // The dot turns white on a selected day so it stays visible on the highlight.
        if (hasNotes) Box(
            Modifier.align(Alignment.BottomCenter).padding(bottom = 4.dp).size(4.dp).clip(CircleShape)
                .background(if (isSelected) Color.White else highlight)
        )
    }
}

@Composable
fun MonthHeader(daysOfWeek: List<DayOfWeek>) {
    // Each weekday label takes an equal share of the width.
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        daysOfWeek.forEach {
            Text(
                it.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                Modifier.weight(1f),
                textAlign = TextAlign.Center,
                style = SaltTheme.textStyles.sub,
            )
        }
    }
}
