/*
 * Encrypts and decrypts byte arrays with an AES key that the Android keystore holds under the
 * given alias. Encrypt and decrypt both get the key through key(), so whichever runs first creates
 * the key, and every later call reuses it. Decrypt accepts only the layout that encrypt produces.
 */
package app.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * AES-GCM with a 256-bit key kept in AndroidKeyStore under alias, made on first use. Output is the
 * 12-byte IV followed by the ciphertext and tag.
 */
class KeystoreCipher(private val alias: String) {
    private fun key(): SecretKey {
        // The keystore has to be loaded before it can be queried. Passing null is the usual way to
        // load AndroidKeyStore.
        val store = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        (store.getKey(alias, null) as? SecretKey)?.let { return it }
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        generator.init(
            KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build()
        )
        return generator.generateKey()
    }

    fun encrypt(plain: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // No IV is passed here, so the keystore makes a fresh random one on each call, and encrypt
        // reads it back from cipher.iv.
        cipher.init(Cipher.ENCRYPT_MODE, key())
        return cipher.iv + cipher.doFinal(plain)
    }

    fun decrypt(data: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // This reads the 12-byte IV at the front of the data and uses a 128-bit tag. For example,
        // 5 plain bytes become 12 + 5 + 16 = 33 bytes, and decrypt then works on bytes 12 to 32.
        cipher.init(Cipher.DECRYPT_MODE, key(), GCMParameterSpec(128, data, 0, 12))
        return cipher.doFinal(data, 12, data.size - 12)
    }
}
