package com.sytevia.note.utils

import android.content.Context

object Constant {
    // Placeholder address: the product's own privacy page is not part of these sources.
    const val PRIVACY_POLICY = "https://example.com/privacy"

    fun startPrivacyUrl(context: Context) = openUrl(context, PRIVACY_POLICY)
}
