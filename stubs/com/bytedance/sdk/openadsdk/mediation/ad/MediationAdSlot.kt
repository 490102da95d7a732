// Stand-in for the CSJ/Pangle GroMore mediation types (com.bytedance.sdk.openadsdk.mediation.ad), not served by the registry: only the members this app calls.
package com.bytedance.sdk.openadsdk.mediation.ad

import android.view.View

class MediationAdSlot private constructor(val isMuted: Boolean, val extraObject: Map<String, Any?>) {
    class Builder {
        private var muted = false
        private val extras = mutableMapOf<String, Any?>()

        fun setMuted(muted: Boolean) = apply { this.muted = muted }
        fun setExtraObject(key: String, value: Any?) = apply { extras[key] = value }
        fun build() = MediationAdSlot(muted, extras.toMap())
    }
}

interface MediationExpressRenderListener {
    fun onAdClick()
    fun onAdShow()
    fun onRenderFail(p0: View?, p1: String?, p2: Int)
    fun onRenderSuccess(p0: View?, width: Float, height: Float, p3: Boolean)
}
