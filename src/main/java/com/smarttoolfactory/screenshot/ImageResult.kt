/*
 * Represents an image result as initial, failed with an exception, or holding a bitmap; being
 * sealed, `when` can cover every case.
 */
package com.smarttoolfactory.screenshot

import android.graphics.Bitmap

sealed class ImageResult {
    /** 初始状态 */
    object Initial : ImageResult()


    /** 获取图片数据 失败 */
    data class Error(val exception: Exception) : ImageResult()

    /** 获取图片数据 成功 */
    data class Success(val data: Bitmap) : ImageResult()


}
