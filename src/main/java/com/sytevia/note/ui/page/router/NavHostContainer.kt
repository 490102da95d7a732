/*
 * Declares the navigation graph, starting on the welcome screen, plus a composition local for the
 * root controller. Each type-safe Screen destination maps either to a page called with the
 * controller or to a route factory. The function a route factory returns is invoked with the
 * destination's animation scope and back-stack entry.
 */
package com.sytevia.note.ui.page.router

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.sytevia.note.ui.page.GalleryPage
import com.sytevia.note.ui.page.RandomWalkPage
import com.sytevia.note.ui.page.data.DataCloudConfigPage
import com.sytevia.note.ui.page.data.DataManagerPage
import com.sytevia.note.ui.page.main.MainScreen
import com.sytevia.note.ui.page.search.SearchPage
import com.sytevia.note.ui.page.tag.TagListPage
import com.sytevia.note.ui.page.welcome.Welcome

/**
 * Reading this local without a provider throws. It is static, so a change recomposes the whole
 * subtree, which suits a value that is set once.
 */
val LocalRootNavController = staticCompositionLocalOf<NavHostController> { error("LocalRootNavController not provided") }

@Composable
fun NavHostContainer(navController: NavHostController) {
    NavHost(navController, startDestination = Screen.Welcome) {
        composable<Screen.Welcome> { Welcome() }
        // For these routes, this is the animated content scope and it is the back-stack entry,
        // from which the route can read its arguments.
        composable<Screen.SplashAd> { SplashRoute(navController)(this, it) }
        composable<Screen.Main> { MainScreen(navController) }
        composable<Screen.InputDetail> { MemoInputRoute(navController)(this, it) }
        composable<Screen.Search> { SearchPage(navController) }
        composable<Screen.TagList> { TagListPage(navController) }
        composable<Screen.TagDetail> { TagDetailRoute(navController)(this, it) }
        composable<Screen.LocationDetail> { LocationDetailRoute(navController)(this, it) }
        composable<Screen.YearDetail> { YearDetailRoute(navController)(this, it) }
        composable<Screen.Gallery> { GalleryPage(navController) }
        composable<Screen.PictureDisplay> { PictureDisplayRoute(navController)(this, it) }
        composable<Screen.RandomWalk> { RandomWalkPage(navController) }
        composable<Screen.Share> { ShareRoute(navController)(this, it) }
        composable<Screen.Explore> { ExploreRoute(navController)(this, it) }
        composable<Screen.MoreInfo> { MoreInfoRoute(navController)(this, it) }
        composable<Screen.DataManager> { DataManagerPage(navController) }
        composable<Screen.DataCloudConfig> { DataCloudConfigPage(navController) }
    }
}

/** Pops only while the current entry is resumed, i.e. not during the transition of an earlier pop. */
fun NavHostController.debouncedPopBackStack() {
    // With no current entry the chain yields null, which never equals RESUMED, so nothing is
    // popped.
    if (currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED) popBackStack()
}
