/*
 * Keeps a read-only StateFlow of backup files, resolves the backup folder and supplies the AES
 * keys for backups. The folder is app-specific external storage, or internal storage when that is
 * unavailable. The companion offers two key sources. One derives a key from a password and salt.
 * The other keeps a single key in the Android keystore and creates it on first use.
 */
package app.sms

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.io.File
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BackupManager(
    val context: Context,
    val repository: SmsSyncManager,
    val settings: JsonSerializer,
) {
    /**
     * Writable backing list; outside code observes it only through the read-only backups flow.
     */
    val _backups = MutableStateFlow<List<File>>(emptyList())
    val backups: StateFlow<List<File>> = _backups.asStateFlow()

    /**
     * Recomputed on every access; mkdirs creates the folder when needed and its result is ignored.
     */
    val backupDir: File get() = File(context.getExternalFilesDir(null) ?: context.filesDir, "Rentalix/Backups").apply { mkdirs() }

    companion object {
        // Header bytes identifying the backup format version.
        val MAGIC_V0 = "RENTALIX0".toByteArray()
        val MAGIC_V1 = "RENTALIX1".toByteArray()

        /**
         * PBKDF2-HMAC-SHA256 at 120,000 iterations gives 256 bits; the same password and salt
         * always give the same key.
         */
        fun deriveKey(password: String, salt: ByteArray): javax.crypto.spec.SecretKeySpec {
            val spec = PBEKeySpec(password.toCharArray(), salt, 120_000, 256)
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            return javax.crypto.spec.SecretKeySpec(factory.generateSecret(spec).encoded, "AES")
        }

        /**
         * Returns the stored "rentalix_backup" key when present; otherwise it creates a 256-bit AES
         * key usable only with GCM and no padding.
         */
        fun getOrCreateKey(): SecretKey {
            val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            (ks.getKey("rentalix_backup", null) as? SecretKey)?.let { return it }
            val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            generator.init(
                KeyGenParameterSpec.Builder("rentalix_backup", KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .build()
            )
            return generator.generateKey()
        }
    }
}
