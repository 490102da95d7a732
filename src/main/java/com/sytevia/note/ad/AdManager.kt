package com.sytevia.note.ad

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.sytevia.note.models.AdSetting

object AdManager {
    var setting: AdSetting? = null
    val show = true

    /** Set from the SDK's callback thread, polled by Welcome. */
    @Volatile
    var initSuccess = false

    fun init(context: Context) {
        setting = AdSetting()
        TTAdSdk.init(context, object : TTAdSdk.InitCallback {
            override fun success() {
                initSuccess = true
            }

            override fun fail(code: Int, msg: String?) {}
        })
    }
}
