// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk), not served by the registry: no network, placeholder ads, only the members this app calls.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

object TTAdSdk {
    private val manager = TTAdManager()

    fun getAdManager(): TTAdManager = manager

    /**
     * Always reports success and never calls fail, unlike the real SDK, whose start can fail.
     */
    fun init(context: Context, callback: InitCallback) = postMain { callback.success() }

    interface InitCallback {
        fun success()
        fun fail(code: Int, msg: String?)
    }
}

class TTAdManager internal constructor() {
    fun createAdNative(context: Context): TTAdNative = TTAdNative(context)
}

class TTAdNative internal constructor(private val context: Context) {
    /**
     * Returns one ad whatever count was requested.
     */
    fun loadFeedAd(adSlot: AdSlot, listener: FeedAdListener) = postMain {
        if (adSlot.codeId.isNullOrEmpty()) listener.onError(CODE_EMPTY, MSG_EMPTY)
        else listener.onFeedAdLoad(mutableListOf(TTFeedAd(context, adSlot.expressViewWidth)))
    }

    /**
     * The load callback and both cached callbacks come together, instead of the cached ones
     * following the video download.
     */
    fun loadFullScreenVideoAd(adSlot: AdSlot, listener: FullScreenVideoAdListener) = postMain {
        if (adSlot.codeId.isNullOrEmpty()) listener.onError(CODE_EMPTY, MSG_EMPTY)
        else TTFullScreenVideoAd().let {
            listener.onFullScreenVideoAdLoad(it)
            listener.onFullScreenVideoCached()
            listener.onFullScreenVideoCached(it)
        }
    }

    /**
     * timeout is ignored and onSplashRenderFail is never called, so a slow or failed render never
     * reaches the app.
     */
    fun loadSplashAd(adSlot: AdSlot, listener: CSJSplashAdListener, timeout: Int) = postMain {
        if (adSlot.codeId.isNullOrEmpty()) listener.onSplashLoadFail(CSJAdError(CODE_EMPTY, MSG_EMPTY))
        else CSJSplashAd(context).let {
            listener.onSplashLoadSuccess(it)
            listener.onSplashRenderSuccess(it)
        }
    }

    interface FeedAdListener {
        fun onError(code: Int, msg: String?)
        fun onFeedAdLoad(ads: MutableList<TTFeedAd>?)
    }

    interface FullScreenVideoAdListener {
        fun onError(code: Int, message: String?)
        fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?)
        fun onFullScreenVideoCached()
        fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?)
    }

    interface CSJSplashAdListener {
        fun onSplashLoadSuccess(ad: CSJSplashAd?)
        fun onSplashLoadFail(error: CSJAdError?)
        fun onSplashRenderSuccess(ad: CSJSplashAd?)
        fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?)
    }

    private companion object {
        const val CODE_EMPTY = -1
        const val MSG_EMPTY = "codeId is empty"
    }
}

class AdSlot private constructor(val codeId: String?, internal val expressViewWidth: Float) {
    class Builder {
        private var codeId: String? = null
        private var width = 0f

        fun setCodeId(codeId: String?) = apply { this.codeId = codeId }
        /**
         * Only the code id and width are kept. Height and the other setters' arguments are
         * dropped, while the real AdSlot.Builder carries them into the request.
         */
        fun setExpressViewAcceptedSize(width: Float, height: Float) = apply { this.width = width }
        fun setImageAcceptedSize(width: Int, height: Int) = this
        fun setAdCount(count: Int) = this
        fun setOrientation(orientation: Int) = this
        fun setUserID(userId: String?) = this
        fun setUserData(data: String?) = this
        fun setMediationAdSlot(slot: MediationAdSlot?) = this
        fun build() = AdSlot(codeId, width)
    }
}

class CSJAdError(val code: Int, val msg: String?)

internal fun postMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post { block() }
}

/** A grey box saying "AD" with a close control tagged "ad_close". */
internal fun adPlaceholder(context: Context, onClose: () -> Unit): View = FrameLayout(context).apply {
    setBackgroundColor(0xFFE0E0E0.toInt())
    addView(TextView(context).apply { text = "AD"; gravity = Gravity.CENTER }, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    addView(TextView(context).apply {
        text = "✕"
        tag = "ad_close"
        contentDescription = "ad_close"
        setPadding(24, 24, 24, 24)
        setOnClickListener { onClose() }
    }, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP or Gravity.END))
}
