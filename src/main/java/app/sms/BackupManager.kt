/*
 * Keeps a read-only StateFlow of backup files, resolves the backup folder, writes backups and
 * supplies the AES keys for backups. The folder is app-specific external storage, or internal storage when that is
 * unavailable. The companion offers two key sources. One derives a key from a password and salt.
 * The other keeps a single key in the Android keystore and creates it on first use.
 */
package app.sms

import android.content.Context
import android.util.Base64
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import app.crypto.KeystoreCipher
import app.filter.BackupInfo
import java.io.File
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONObject

class BackupManager(
    val context: Context,
    val repository: SmsSyncManager,
    val userData: AppDataRepository,
) {
    /**
     * Writable backing list; outside code observes it only through the read-only backups flow.
     */
    val _backups = MutableStateFlow<List<BackupInfo>>(emptyList())
    val backups: StateFlow<List<BackupInfo>> = _backups.asStateFlow()

    /**
     * Recomputed on every access; mkdirs creates the folder when needed and its result is ignored.
     */
    fun backupDir(): File = File(context.getExternalFilesDir(null) ?: context.filesDir, "Rentalix/Backups").apply { mkdirs() }

    /**
     * Writes every message and the user data as one JSON payload behind a 7-byte header: plain, or
     * when encrypt is set and a backup password is stored, a 16-byte salt, a 12-byte IV and the
     * AES-GCM ciphertext under the key derived from that password. A ".meta" sidecar holds the
     * creation time, message count and encryption for the listing. Afterwards only the newest
     * keep backups remain; 0 keeps them all.
     */
    fun writeBackup(encrypt: Boolean, keep: Int): File {
        val messages = repository.getMessages()
        val data = userData
        fun <T> array(items: List<T>, encode: (T) -> JSONObject) = JSONArray(items.map(encode))
        val payload = JSONObject()
            .put("messages", array(messages) { JSONObject().put("a", it.address).put("b", it.body).put("t", it.timestamp).put("d", it.direction.name).put("r", it.read).put("s", it.subId) })
            .put("userData", JSONObject()
                .put("ghost", array(data.ghostModeStore.items(), data::encGhost))
                .put("quickReplies", array(data.quickRepliesStore.items(), data::encReply))
                .put("blockRules", array(data.blockRulesStore.items(), data::encRule))
                .put("starred", array(data.starredStore.items(), data::encStar))
                .put("filterRules", array(data.filterRulesStore.items(), data::encFilter))
                .put("customCategories", array(data.contactGroupsStore.items(), data::encCategory))
                .put("savedItems", array(data.templateStore.items(), data::encSaved))
                .put("reminders", array(data.remindersStore.items(), data::encReminder))
                .put("bulkTemplates", array(data.bulkTemplatesStore.items(), data::encBulkTemplate)))
            .toString().toByteArray(Charsets.UTF_8)
        // The password is kept encrypted under the keystore key, IV first (BackupPasswordHandler).
        val stored = context.getSharedPreferences("backup_secret", 0).getString("pw", null)
        val password = if (encrypt && stored != null) String(KeystoreCipher("rentalix_backup").decrypt(Base64.decode(stored, Base64.NO_WRAP)), Charsets.UTF_8) else null
        val bytes = if (password == null) PLAIN_MAGIC + payload else {
            val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // Initializing for encryption makes a fresh 12-byte IV.
            cipher.init(Cipher.ENCRYPT_MODE, deriveKey(password, salt))
            ENCRYPTED_MAGIC + salt + cipher.iv + cipher.doFinal(payload)
        }
        val now = System.currentTimeMillis()
        val file = File(backupDir(), "backup-$now.pbk")
        file.writeBytes(bytes)
        File(file.path + ".meta").writeText(JSONObject().put("createdAt", now).put("messages", messages.size).put("encrypted", password != null).toString())
        if (keep > 0) {
            backupDir().listFiles { f -> f.name.endsWith(".pbk") }!!.sortedByDescending { it.name }.drop(keep)
                .forEach { it.delete(); File(it.path + ".meta").delete() }
        }
        return file
    }

    companion object {
        // Seven header bytes telling a plain backup from a password-encrypted one.
        val PLAIN_MAGIC = "RENTAL0".toByteArray()
        val ENCRYPTED_MAGIC = "RENTAL1".toByteArray()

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
