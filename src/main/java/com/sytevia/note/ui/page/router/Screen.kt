/*
 * Defines the app's screens as one closed set of destinations, each marked for
 * kotlinx.serialization. Screens without arguments are singleton objects; screens that need an id,
 * tag, year, location or picture list are data classes carrying those values.
 */
package com.sytevia.note.ui.page.router

import kotlinx.serialization.Serializable

@Serializable
sealed class Screen {
    @Serializable
    data object Main : Screen()

    @Serializable
    data object Explore : Screen()

    @Serializable
    object Search : Screen()

    @Serializable
    object Welcome : Screen()

    @Serializable
    object SplashAd : Screen()

    @Serializable
    object RewardAd : Screen()

    @Serializable
    object Gallery : Screen()

    @Serializable
    object RandomWalk : Screen()

    @Serializable
    object TagList : Screen()

    @Serializable
    object MoreInfo : Screen()

    @Serializable
    object LocationList : Screen()

    @Serializable
    object DataManager : Screen()

    @Serializable
    object DataCloudConfig : Screen()

    /**
     * As data classes, two routes with equal fields compare equal, so InputDetail(5) equals
     * another InputDetail(5).
     */
    @Serializable
    data class InputDetail(val id: Long) : Screen()

    /**
     * The whole path list is serialized along with the index.
     */
    @Serializable
    data class PictureDisplay(val pathList: List<String>, val curIndex: Int) : Screen()

    @Serializable
    data class TagDetail(val tag: String) : Screen()

    @Serializable
    data class YearDetail(val year: String) : Screen()

    @Serializable
    data class LocationDetail(val location: String) : Screen()

    @Serializable
    data class Share(val id: Long) : Screen()
}
