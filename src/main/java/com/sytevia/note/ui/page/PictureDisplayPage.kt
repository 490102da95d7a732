/*
 * A full-screen horizontal pager over image file paths, opened at a given index, with a position
 * counter as the scaffold title.
 */
package com.sytevia.note.ui.page

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.sytevia.note.component.RYScaffold

/** The pictures of [pathList] one per page, starting at [curIndex]; the title shows the position. */
@Composable
fun PictureDisplayPage(pathList: List<String>, curIndex: Int, navController: NavHostController) {
    // curIndex only sets the first page, and the page count follows pathList.size.
    val pagerState = rememberPagerState(curIndex) { pathList.size }
    // Example: curIndex 2 with five paths shows 3/5 until the user swipes.
    RYScaffold(title = "${pagerState.currentPage + 1}/${pathList.size}", navController = navController) {
        // Each page decodes its file with a 2048 px cap.
        HorizontalPager(pagerState, Modifier.fillMaxSize()) { page ->
            LocalImage(pathList[page], 2048, Modifier.fillMaxSize())
        }
    }
}
