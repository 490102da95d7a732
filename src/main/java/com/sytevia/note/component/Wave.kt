/*
 * Draws a ring of twelve dots whose opacity fades in turn, as a loading indicator. FadingCircle
 * builds twelve Float animations on one remembered InfiniteTransition through fractionTransition.
 * Each animation is a keyframes spec repeated forever and shifted by a growing start offset. The
 * current values are read inside a Canvas draw block, so only drawing reacts to their changes.
 * fractionTransition maps an initial and target value, a duration, a hold delay and one to four
 * evenly spaced keyframe segments onto animateFloat.
 */
package com.sytevia.note.component

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin

/*
 *  标准的缓入缓出效果
 * */
val EaseInOut  = CubicBezierEasing(0.42f,0f,0.58f,1f)

/**
 * Loading Dots 正在加载动效
 *
 * @param modifier Loading modifier
 * @param size 40.dp
 * @param durationMillis Int : 动画播放时间
 * @param color 主题 primary 颜色
 * @param scale 1f
 */
@Composable
fun FadingCircle(
    modifier: Modifier = Modifier,
    size: Dp = 40.dp,
    durationMillis: Int = 1200,
    color: Color = MaterialTheme.colorScheme.primary,
    scale: Float = 1f
) {
    // One transition drives all twelve animations, so they share one clock and their offsets stay
    // aligned across repeats.
    val infinite = rememberInfiniteTransition()
    // 按照 durationMillis 的一半设定 6 等份
    val d = (durationMillis / 2) / 6

    /* 12 个圆点依次错开 */
    val alpha1 = infinite.fractionTransition(1f, 0f, durationMillis = durationMillis / 2, delayMillis = durationMillis / 2, startOffset = d, easing = EaseInOut)
    // Each call sets duration and delay to half of durationMillis, so one repeat lasts the full
    // durationMillis. With 1200 the alpha holds at 1 for 600 ms, eases to 0 over 600 ms, then
    // restarts at 1. Offsets step by d, so each dot lags the previous one by 100 ms and the twelve
    // offsets span one cycle. Integer division can make the spread inexact: with 1000, d = 500 / 6
    // = 83 and twelve steps reach 996 ms.
    val alpha2 = infinite.fractionTransition(1f, 0f, durationMillis = durationMillis / 2, delayMillis = durationMillis / 2, startOffset = d * 2, easing = EaseInOut)
    val alpha3 = infinite.fractionTransition(1f, 0f, durationMillis = durationMillis / 2, delayMillis = durationMillis / 2, startOffset = d * 3, easing = EaseInOut)
    val alpha4 = infinite.fractionTransition(1f, 0f, durationMillis = durationMillis / 2, delayMillis = durationMillis / 2, startOffset = d * 4, easing = EaseInOut)
    val alpha5 = infinite.fractionTransition(1f, 0f, durationMillis = durationMillis / 2, delayMillis = durationMillis / 2, startOffset = d * 5, easing = EaseInOut)
    val alpha6 = infinite.fractionTransition(1f, 0f, durationMillis = durationMillis / 2, delayMillis = durationMillis / 2, startOffset = d * 6, easing = EaseInOut)
    val alpha7 = infinite.fractionTransition(1f, 0f, durationMillis = durationMillis / 2, delayMillis = durationMillis / 2, startOffset = d * 7, easing = EaseInOut)
    val alpha8 = infinite.fractionTransition(1f, 0f, durationMillis = durationMillis / 2, delayMillis = durationMillis / 2, startOffset = d * 8, easing = EaseInOut)
    val alpha9 = infinite.fractionTransition(1f, 0f, durationMillis = durationMillis / 2, delayMillis = durationMillis / 2, startOffset = d * 9, easing = EaseInOut)
    val alpha10 = infinite.fractionTransition(1f, 0f, durationMillis = durationMillis / 2, delayMillis = durationMillis / 2, startOffset = d * 10, easing = EaseInOut)
    val alpha11 = infinite.fractionTransition(1f, 0f, durationMillis = durationMillis / 2, delayMillis = durationMillis / 2, startOffset = d * 11, easing = EaseInOut)
    val alpha12 = infinite.fractionTransition(1f, 0f, durationMillis = durationMillis / 2, delayMillis = durationMillis / 2, startOffset = d * 12, easing = EaseInOut)

    // All geometry below comes from the canvas height alone.
    Canvas(modifier = modifier.size(size)) {
        // cdMax serves as both the ring radius and the offset to the canvas centre. With 40.dp,
        // dot centres lie on a circle of radius 20.dp whose extreme points touch the canvas edges.
        val cdMax = this.size.height / 2
        // Dot radius is one twelfth of the height times scale, so 40.dp at scale 1 gives about
        // 3.33.dp.
        val cdMin = this.size.height / 12 * scale

        repeat(12) {
            // Index i gives i × 30 degrees.
            val angle = Math.toRadians(it / 12.0 * 360.0)
            // x = cdMax − cdMax·sin and y = cdMax + cdMax·cos. Index 0 lands at bottom centre
            // (cdMax, 2·cdMax), index 3 at left middle (0, cdMax) and index 6 at top centre.
            // Rising index therefore runs clockwise on screen, where y grows downward.
            drawCircle(
                color,
                center = Offset(-(cdMax * sin(angle)).toFloat() + cdMax, (cdMax * cos(angle)).toFloat() + cdMax),
                radius = cdMin, alpha = when (it) {
                    // Reading .value inside the draw lambda ties the read to drawing, so each
                    // animation frame redraws the canvas without recomposing FadingCircle.
                    0 -> alpha1.value
                    1 -> alpha2.value
                    2 -> alpha3.value
                    3 -> alpha4.value
                    4 -> alpha5.value
                    5 -> alpha6.value
                    6 -> alpha7.value
                    7 -> alpha8.value
                    8 -> alpha9.value
                    9 -> alpha10.value
                    10 -> alpha11.value
                    11 -> alpha12.value
                    else -> alpha1.value
                }
            )
        }
    }
}

/**
 * 插帧 fractionTransition
 *
 * @param initialValue Float : 初始大小
 * @param targetValue Float : 扩散大小
 * @param iterations Int : 关键帧分段数 1到4
 * @param durationMillis Int : 扩散动画时间
 * @param delayMillis Int : 静默时间，也就是 动画等待时间
 * @param startOffset Int : 部分动画偏移  一般用于Dots等有次序动画
 * @param repeatMode RepeatMode : 动画播放的方式
 * @param easing Easing
 */
@Composable
@NonRestartableComposable
fun InfiniteTransition.fractionTransition(
    initialValue: Float,
    targetValue: Float,
    iterations:Int = 1,
    durationMillis:Int,
    delayMillis: Int = 0,
    startOffset: Int = 0,
    repeatMode: RepeatMode = RepeatMode.Restart,
    easing: Easing = FastOutSlowInEasing,
) = animateFloat(
    initialValue = initialValue,
    targetValue = targetValue,
    animationSpec =
    infiniteRepeatable(
        animation =
        keyframes {
            // One repeat of infiniteRepeatable lasts delayMillis plus durationMillis, and during
            // the delay the value stays at initialValue.
            this.durationMillis = durationMillis /*  animation frame */
            this.delayMillis = delayMillis  /*  停留帧动画 */

            // The easing given with a keyframe shapes the segment that starts at it, so this one
            // governs the first move away from initialValue. The easing on the final keyframe at
            // durationMillis has no segment after it.
            initialValue at 0 with easing // for 0ms

            // iterations sets how many equal time slices the duration is cut into. Values outside
            // 1 to 4 match no branch, so only the 0 ms keyframe is added.
            when (iterations) {
                1 ->{
                    targetValue at durationMillis with easing
                }
                // With durationMillis 600, the middle keyframe falls at 300 ms and holds
                // targetValue / 2.
                2 ->{
                    (targetValue / iterations) at (durationMillis / iterations) with easing
                    targetValue at durationMillis with easing
                }
                // With durationMillis 1000, keyframes fall at 333 and 666 ms, because the
                // truncated quotient is multiplied afterward. They carry one and two thirds of
                // targetValue.
                3 ->{
                    (targetValue / iterations) at (durationMillis / iterations) with easing
                    (targetValue / iterations * 2) at
                            (durationMillis / iterations * 2) with easing
                    targetValue at durationMillis with easing
                }
                // With 600 ms, keyframes at 150, 300 and 450 ms carry one, two and three quarters
                // of targetValue.
                4 ->{
                    (targetValue / iterations) at (durationMillis / iterations)  with easing
                    (targetValue / iterations * 2) at
                            (durationMillis / iterations * 2) with easing
                    (targetValue / iterations * 3) at
                            (durationMillis / iterations * 3) with easing
                    targetValue at durationMillis with easing
                }
            }
        },
        repeatMode = repeatMode,
        initialStartOffset = StartOffset(startOffset)
    )
)
