/*
 * Shows one SDK feed ad inside a Compose box that takes its width from its own measured layout.
 * After the first layout pass reports a non-zero width, the composable builds an ad slot with that
 * width in dp and asks the SDK for one feed ad. The loaded ad is rendered, and on success its
 * height and view are written into Compose state, which recomposes the box to host the view
 * through AndroidView. Load errors, an empty result and render failures all report through
 * onFailed, and a dislike selection reports through onClose.
 */
package com.sytevia.note.ad.feed

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.viewinterop.AndroidView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.sytevia.note.core.ext.findActivity
import com.sytevia.note.core.utils.DeviceUtils
import com.sytevia.note.models.AdSettingEntity
import com.qq.e.ads.cfg.VideoOption

@Composable
fun FeedAd(
    modifier: Modifier = Modifier,
    adEntity: AdSettingEntity,
    onClose: () -> Unit,
    onFailed: () -> Unit,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // Measured pixel size of the box, filled by onGloballyPositioned; it stays Zero until the
    // first layout, which keeps the load branch closed.
    var size by remember { mutableStateOf(Size.Zero) }
    // Converts the pixel width to dp for the ad request; for example, 1080 px at density 3 gives
    // 360 dp.
    val widthDp = with(density) { size.width.toDp() }
    var realHeight by rememberSaveable { mutableFloatStateOf(0f) }

    // Holds the SDK's ad view once rendering succeeds; while it is null, the box hosts no view.
    var mNativeAd: View? by remember { mutableStateOf(null) }
    // Guards against a second request on later recompositions; nothing here clears it, so each
    // instance of this composable asks for at most one ad.
    var isAdLoading by remember {
        mutableStateOf(false)
    }
    // Device id read once and sent as the slot's user data.
    val userId by remember { mutableStateOf(DeviceUtils.getDeviceUUID(context)) }

    // The box starts at height 0 and takes no space until a render succeeds. The rendered height is
    // saved, so when the page comes back the row keeps its place while the ad loads again.
    Box(modifier = modifier
        .height(realHeight.dp)
        .onGloballyPositioned {
            size = it.size.toSize()
        }) {
        // AndroidView calls its factory only when the node is created, so the view from
        // onRenderSuccess is attached once for this node.
        if (mNativeAd != null) {
            AndroidView(
                factory = { mNativeAd!! }, modifier = Modifier.fillMaxWidth()
            )
        } else if (size.width > 0f && !isAdLoading) {
            // Set before the request so that recompositions caused by size updates do not start
            // another load.
            isAdLoading = true

            // The result is typed nullable; if it is null, the safe call skips the load and the
            // flag stays set, so nothing is shown and onFailed is not called.
            val mTTAdNative: TTAdNative? = TTAdSdk.getAdManager().createAdNative(context)
            val mSettings = MediationAdSlot.Builder()
                .setMuted(true)
                .setExtraObject(
                    "key_gdt_video_option",
                    VideoOption.Builder()
                        .setAutoPlayMuted(true)
                        .setAutoPlayPolicy(1)
                        .build()
                ).build()
            val adSlot = AdSlot.Builder()
                .setCodeId(adEntity.codeId)
                .setExpressViewAcceptedSize(widthDp.value, 0f)
                .setAdCount(1)
                .setUserData(userId)
                .setMediationAdSlot(mSettings)
                .build()
            mTTAdNative?.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
                override fun onError(code: Int, msg: String?) {
                    onFailed()
                }

                override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                    if (ads.isNullOrEmpty()) {
                        onFailed.invoke()
                        return
                    }
                    // Only the first ad is used, matching setAdCount(1).
                    val ttFeedAd = ads[0]
                    ttFeedAd.setExpressRenderListener(object :
                        MediationExpressRenderListener {
                        override fun onAdClick() {

                        }

                        override fun onAdShow() {

                        }

                        override fun onRenderFail(
                            p0: View?,
                            p1: String?,
                            p2: Int
                        ) {
                            onFailed.invoke()
                        }

                        override fun onRenderSuccess(
                            p0: View?,
                            width: Float,
                            height: Float,
                            p3: Boolean
                        ) {
                            // The SDK's height is used directly as a dp value for the box, and
                            // because it is saveable it survives recreation of the page.
                            realHeight = height
                            mNativeAd = ttFeedAd.adView
                        }

                    })

                    // Requires an Activity, found from the context; choosing a dislike reason
                    // hands removal to the caller through onClose.
                    ttFeedAd.setDislikeCallback(
                        context.findActivity(),
                        object : TTAdDislike.DislikeInteractionCallback {
                            override fun onSelected(
                                position: Int,
                                value: String?,
                                enforce: Boolean
                            ) {
                                onClose.invoke()
                            }

                            override fun onCancel() {

                            }

                            override fun onShow() {

                            }

                        })
                    // Called after both callbacks are registered, so the outcome of the render
                    // arrives through the listener set above.
                    ttFeedAd.render()
                }
            })
        }

    }
}
