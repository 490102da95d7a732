// Stand-in for the CSJ/Pangle ad objects (com.bytedance.sdk.openadsdk), not served by the registry: placeholder views, only the members this app calls.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener

class TTFeedAd internal constructor(private val context: Context, private val width: Float) {
    private var renderListener: MediationExpressRenderListener? = null
    private var dislike: TTAdDislike.DislikeInteractionCallback? = null

    val adView: View by lazy { adPlaceholder(context) { dislike?.onSelected(0, "关闭", false) } }

    fun setExpressRenderListener(listener: MediationExpressRenderListener?) {
        renderListener = listener
    }

    fun setDislikeCallback(activity: Activity?, callback: TTAdDislike.DislikeInteractionCallback?) {
        dislike = callback
    }

    /**
     * Reports a fixed height of 80 whatever was asked; the real SDK reports the rendered size. The
     * dislike activity is ignored and closing picks option 0 directly, without the SDK's dislike
     * dialog.
     */
    fun render() = postMain { renderListener?.onRenderSuccess(adView, width, 80f, true) }
}

interface TTAdDislike {
    interface DislikeInteractionCallback {
        fun onShow()
        fun onSelected(position: Int, value: String?, enforce: Boolean)
        fun onCancel()
    }
}

class TTFullScreenVideoAd internal constructor() {
    /** Only checked for null by the app. */
    val mediationManager: Any? = Any()
    private var shown = false
    private var listener: FullScreenVideoAdInteractionListener? = null

    fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener?) {
        this.listener = listener
    }

    /** Covers the activity's content with a placeholder until its close control is tapped. */
    fun showFullScreenVideoAd(activity: Activity?) {
        if (shown || activity == null) return
        shown = true
        // onAdShow, onVideoComplete and onSkippedVideo are never called here, unlike the real SDK,
        // which reports the show.
        postMain {
            val root = activity.findViewById<ViewGroup?>(android.R.id.content) ?: return@postMain
            lateinit var view: View
            view = adPlaceholder(activity) { root.removeView(view); listener?.onAdClose() }
            root.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    interface FullScreenVideoAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onSkippedVideo()
    }
}

class CSJSplashAd internal constructor(private val context: Context) {
    private var listener: SplashAdListener? = null

    /**
     * Always reports closeType 1, and onSplashAdShow and onSplashAdClick are never called.
     */
    val splashView: View by lazy { adPlaceholder(context) { listener?.onSplashAdClose(this@CSJSplashAd, 1) } }

    fun setSplashAdListener(listener: SplashAdListener?) {
        this.listener = listener
    }

    interface SplashAdListener {
        fun onSplashAdShow(splashAd: CSJSplashAd?)
        fun onSplashAdClick(splashAd: CSJSplashAd?)
        fun onSplashAdClose(splashAd: CSJSplashAd?, closeType: Int)
    }
}
