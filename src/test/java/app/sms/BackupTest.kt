/*
 * Drives BackupManager end to end over Robolectric's SMS provider holding one message. The test
 * writes a plain backup and then an encrypted one. Each file starts with a seven-byte magic that
 * marks whether it is encrypted, and has a ".meta" JSON sidecar with the message count and an
 * encrypted flag. After the second backup, only the newer file and its sidecar are left in the
 * backup directory.
 */
package app.sms

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.provider.Telephony
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import app.crypto.KeystoreCipher
import app.settings.AppSettingsStore
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTelephony
import testing.Hosts

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackupTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Wires the repository, sync manager and backup manager over one scope. The SupervisorJob
     * keeps one failed child from cancelling the others.
     */
    private fun manager(): BackupManager {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val settings = AppSettingsStore(context)
        val data = AppDataRepository(context, scope, settings)
        val sms = SmsSyncManager(SmsContext(context), data, ContactsRequest(context), ConversationIndex(context, SettingsRepository(settings)), scope)
        return BackupManager(context, sms, data)
    }

    /**
     * The sidecar sits beside the backup, at the same path with ".meta" appended.
     */
    private fun meta(file: File) = JSONObject(File(file.path + ".meta").readText())

    @Test
    fun manualBackupWritesHeaderAndSidecarAndKeepsTheNewest() = runBlocking {
        Hosts.install()
        // Makes the app the default SMS package; SmsSyncTest shows that without this the store
        // stays offline and reads no messages.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(context.packageName)
        context.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
            put("address", "09121111111"); put("body", "hello"); put("date", 1000L); put("type", 1); put("read", 1)
        })
        val manager = manager()
        // Started before the first backup; the sidecar check below expects the one inserted row to
        // be counted.
        manager.repository.start()
        val plain = manager.writeBackup(false, 0)
        assertArrayEquals(BackupManager.PLAIN_MAGIC, plain.readBytes().copyOf(7))
        assertEquals(1, meta(plain).getInt("messages"))
        assertEquals(false, meta(plain).getBoolean("encrypted"))
        // The password as BackupPasswordHandler stores it: encrypted under the keystore key, IV first.
        context.getSharedPreferences("backup_secret", 0).edit().putString("pw",
            Base64.encodeToString(KeystoreCipher("rentalix_backup").encrypt("secret1".toByteArray()), Base64.NO_WRAP)).commit()
        // Keeps the two writes at least two milliseconds apart, so the encrypted backup is
        // strictly newer than the plain one.
        Thread.sleep(2)
        val encrypted = manager.writeBackup(true, 1)
        assertArrayEquals(BackupManager.ENCRYPTED_MAGIC, encrypted.readBytes().copyOf(7))
        assertEquals(true, meta(encrypted).getBoolean("encrypted"))
        // Only the encrypted backup and its sidecar remain; the plain pair written first is gone.
        assertEquals(listOf(encrypted.name, encrypted.name + ".meta"), manager.backupDir().list()!!.sorted())
    }
}
