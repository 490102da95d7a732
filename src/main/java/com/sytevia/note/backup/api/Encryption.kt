package com.sytevia.note.backup.api

import java.security.SecureRandom
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-GCM over backup bytes: random IV first, then cipher text and tag. The key comes from a fixed
 * app passphrase, so a backup restores on any install of the app (a key kept in private storage
 * would be lost with the app). A wrong or damaged input throws [java.security.GeneralSecurityException].
 */
class Encryption {
    private val key by lazy {
        val spec = PBEKeySpec("sytevia-note-backup".toCharArray(), "com.sytevia.note".toByteArray(), 10000, 256)
        SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded, "AES")
    }

    private fun cipher(mode: Int, iv: ByteArray) =
        Cipher.getInstance("AES/GCM/NoPadding").apply { init(mode, key, GCMParameterSpec(128, iv)) }

    fun encrypt(data: ByteArray): ByteArray {
        val iv = ByteArray(IV).also { SecureRandom().nextBytes(it) }
        return iv + cipher(Cipher.ENCRYPT_MODE, iv).doFinal(data)
    }

    fun decrypt(data: ByteArray): ByteArray {
        if (data.size < IV + 16) throw AEADBadTagException("too short")
        return cipher(Cipher.DECRYPT_MODE, data.copyOf(IV)).doFinal(data, IV, data.size - IV)
    }

    private companion object {
        const val IV = 12
    }
}
