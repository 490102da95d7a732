/*
 * Loads a full-screen video ad for the slot in the given settings and shows it over the current
 * activity, reporting the result through two callbacks. Remembered state holds the loaded ad, a
 * loading flag and a device id. The load callback stores the cached ad, which recomposes the box
 * and takes the show branch. A failed load calls onFailed, while a closed ad, or a cached ad with
 * no mediation manager, calls onClose.
 */
package com.sytevia.note.ad.interstitial

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.sytevia.note.core.ext.findActivity
import com.sytevia.note.core.utils.DeviceUtils
import com.sytevia.note.models.AdSettingEntity

@Composable
fun InterstitialAd(
    modifier: Modifier = Modifier,
    entity: AdSettingEntity,
    onClose: () -> Unit,
    onFailed: () -> Unit,
) {
    val context = LocalContext.current
    var interstitialAd by remember {
        mutableStateOf<TTFullScreenVideoAd?>(null)
    }
    // The flag is set before the request and never cleared, so each instance of this composable
    // starts at most one load.
    var loading by remember {
        mutableStateOf(false)
    }
    // The device UUID is read once and kept across recompositions, then sent as the user id of the
    // load request.
    val userId by remember {
        mutableStateOf(DeviceUtils.getDeviceUUID(context))
    }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Show the ad once it is cached, and only once: the state is cleared so a later
        // recomposition finds no ad and, with loading set, starts no load. Its close ends in onClose.
        // Otherwise start a single load.
        interstitialAd?.let {
            interstitialAd = null
            it.setFullScreenVideoAdInteractionListener(object :
                TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onAdShow() {
                }

                override fun onAdVideoBarClick() {
                }

                override fun onAdClose() {
                    onClose.invoke()
                }

                override fun onVideoComplete() {
                }

                override fun onSkippedVideo() {
                }
            })
            // The ad is shown over the activity found from the composition context.
            it.showFullScreenVideoAd(context.findActivity())
        } ?: run {
            if (!loading) {
                loading = true
                val adNative = TTAdSdk.getAdManager().createAdNative(context)
                // The slot takes its code id from the settings, mutes the mediated ad and tags the
                // request with the device id.
                val ttAdSlot = AdSlot.Builder()
                    .setCodeId(entity.codeId)
                    .setOrientation(1)
                    .setMediationAdSlot(
                        MediationAdSlot.Builder()
                            .setMuted(true)
                            .build()
                    )
                    .setUserID(userId)
                    .build()
                adNative.loadFullScreenVideoAd(ttAdSlot, object :
                    TTAdNative.FullScreenVideoAdListener {
                    // Loading stays true after an error, so no retry happens here.
                    override fun onError(code: Int, message: String?) {
                        Log.e("AD", "插屏广告加载失败：$code，$message")
                        onFailed.invoke()
                    }

                    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                        // A null ad or one without a mediation manager ends the flow through
                        // onClose rather than onFailed.
                        if (ad != null && ad.mediationManager != null) {
                            interstitialAd = ad
                        } else {
                            onClose.invoke()
                        }
                    }

                    // Only the cached callback that receives an ad carries the result, so these
                    // two are left empty.
                    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    }

                    override fun onFullScreenVideoCached() {

                    }

                })
            }

        }


    }
}
