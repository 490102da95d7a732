package com.sytevia.note.models

data class AdSettingEntity(val codeId: String, val show: Boolean = true)

/** The ad slots the app shows, shipped with the app. */
data class AdSetting(
    val splashAd: AdSettingEntity = AdSettingEntity("splash_ad"),
    val mediaPlayerFeedAd: AdSettingEntity = AdSettingEntity("feed_ad"),
)
