// Stand-in for GDT's VideoOption (com.qq.e.ads.cfg), not served by the registry: only the builder calls this app makes.
package com.qq.e.ads.cfg

class VideoOption private constructor(val autoPlayMuted: Boolean, val autoPlayPolicy: Int) {
    class Builder {
        private var muted = true
        private var policy = 0

        fun setAutoPlayMuted(muted: Boolean) = apply { this.muted = muted }
        fun setAutoPlayPolicy(policy: Int) = apply { this.policy = policy }
        fun build() = VideoOption(muted, policy)
    }
}
