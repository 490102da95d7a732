/*
 * Shows a full-screen splash ad from the ad SDK inside Compose, with a gradient placeholder until
 * the ad's view is ready. The box measures itself first. Once its size is known, one load request
 * sized to the box is sent, and on render success the SDK's view replaces the placeholder. A
 * ten-second countdown runs on its own and then reveals a manual close button on the placeholder.
 * Load or render failures call onFailed, while the ad's own close or the button calls onClose.
 */
package com.sytevia.note.ad.splash

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.viewinterop.AndroidView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.sytevia.note.core.ext.onClick
import com.sytevia.note.core.utils.DeviceUtils
import com.sytevia.note.models.AdSettingEntity
import com.sytevia.note.ui.page.components.HeightSpacer
import kotlinx.coroutines.delay

@Composable
fun SplashAd(
    modifier: Modifier = Modifier,
    adEntity: AdSettingEntity,
    onClose: () -> Unit,
    onFailed: () -> Unit,
) {
    val ctx = LocalContext.current
    val viewSize = remember { mutableStateOf(Size.Zero) }
    // Seconds left before the close button appears; the effect below lowers it by one each second.
    val remainSecond = remember { mutableIntStateOf(10) }
    // Turns true only when the countdown reaches zero, and gates the close button.
    val actualClose = remember { mutableStateOf(false) }

    // remember keeps one ad-native instance across recompositions, so the request below is made
    // through the same loader each time.
    val adNative = remember { mutableStateOf(TTAdSdk.getAdManager().createAdNative(ctx)) }
    val splashAdView = remember { mutableStateOf<View?>(null) }

    // The request branch runs during composition, so without this flag each recomposition before
    // the view arrives could send another load request.
    val adRequested = remember { mutableStateOf(false) }
    val userId = remember { mutableStateOf(DeviceUtils.getDeviceUUID(ctx)) }

    // Count down, then offer the manual close button
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) starts once when the composable enters composition, and the loop
        // runs ten times, about ten seconds, unless leaving composition cancels it.
        while (remainSecond.intValue > 0) {
            delay(1000)
            remainSecond.intValue -= 1
        }

        actualClose.value = true
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .onGloballyPositioned {
                // Writing the measured pixel size triggers recomposition, which is how the request
                // branch below first sees a non-zero width.
                viewSize.value = it.size.toSize()
            },
    ) {
        if (null != splashAdView.value) {
            // The factory runs when the AndroidView is first created, so the ad view is attached
            // once and then fills the box.
            AndroidView(factory = { splashAdView.value!! }, modifier = Modifier.fillMaxSize())
        } else if (viewSize.value.width > 0 && !adRequested.value) {
            adRequested.value = true

            val adSlot =
                AdSlot.Builder()
                    .setCodeId(adEntity.codeId)
                    .setUserID(userId.value)
                    .setImageAcceptedSize(viewSize.value.width.toInt(), viewSize.value.height.toInt())
                    .build()
            adNative.value.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
                override fun onSplashLoadFail(error: CSJAdError?) {
                    // After a failed load the placeholder stays and the countdown keeps running
                    // until the caller reacts.
                    onFailed()
                }

                override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                    // The listener is attached before the view is published, so the close callback
                    // is already in place when the ad is shown.
                    ad?.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                        override fun onSplashAdShow(splashAd: CSJSplashAd?) {

                        }

                        override fun onSplashAdClick(splashAd: CSJSplashAd?) {

                        }

                        override fun onSplashAdClose(splashAd: CSJSplashAd?, closeType: Int) {
                            // An ad close of any closeType goes to the same onClose as the timeout
                            // button.
                            onClose()
                        }

                    })
                    // Setting this state recomposes into the first branch; a null ad leaves it
                    // null, so the placeholder remains.
                    splashAdView.value = ad?.splashView
                }

                override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                    // A render failure is handled exactly like a load failure.
                    onFailed()
                }

                // Nothing happens on load success; the view is shown only after rendering
                // succeeds.
                override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
                }


            }, 6000)
        } else {
            // The placeholder shows before measurement, while the request is pending, and after
            // any failure.
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color(color = 0xFFE8FFEF),
                                    Color(color = 0xFFF9F9F9),
                                    Color(color = 0xFFF9F9F9),
                                ),
                            ),
                        ),
                contentAlignment = Alignment.Center,
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The button appears only after the countdown ends, so the user can leave even
                    // if the ad never shows.
                    if (actualClose.value) {
                        HeightSpacer(height = 8.dp)

                        Box(
                            modifier =
                                Modifier
                                    .width(100.dp)
                                    .clip(RoundedCornerShape(57.dp))
                                    .background(
                                        Brush.horizontalGradient(
                                            colors = listOf(Color(0xFF41D05E), Color(0xFF26B677)),
                                            startX = 0f,
                                            endX = 300f,
                                        ),
                                    ).padding(vertical = 8.dp)
                                    .onClick { onClose() },
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                "超时关闭",
                                color = Color(0xFFFFFFFF),
                                fontSize = 16.sp,
                            )
                        }
                    }
                }
            }
        }
    }
}
