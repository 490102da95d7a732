/*
 * Groups a city, weather text and address list, each of which may be null.
 */
package com.sytevia.note.bean

data class LocationInfo(
    val city: String?, val weather: String?, val addressList:List<String>?
)
