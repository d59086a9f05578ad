package app.sms

import android.content.ContentValues
import android.provider.Telephony
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import app.crypto.KeystoreCipher
import app.di.AppComponent
import app.filter.StarredMessage
import app.filter.ThreadCategory
import ir.rentalix.app.MessagesApplication
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowTelephony
import testing.Work

/**
 * A password backup read back the way the restore (androidx/lifecycle/m0_2.kt mode 9, not compiled yet)
 * reads it: salt and IV after the 7-byte header, the key from the password, then the payload.
 */
@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()

    private fun open(bytes: ByteArray, password: String): JSONObject {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, BackupManager.deriveKey(password, bytes.copyOfRange(7, 23)), GCMParameterSpec(128, bytes.copyOfRange(23, 35)))
        return JSONObject(String(cipher.doFinal(bytes, 35, bytes.size - 35)))
    }

    @Test
    fun passwordBackupOpensWithItsPasswordOnly() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        app.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
            put("address", "09121111111"); put("body", "hello"); put("date", 1000L); put("type", 2); put("read", 1)
        })
        runBlocking { app.messages.runSync() }
        val star = StarredMessage(7, 3, "0912", "Sara", "hi", 100, ThreadCategory.PERSONAL)
        app.threads.starredStore.update { listOf(star) }
        Work.await { app.threads.starred.value.isNotEmpty() }
        app.getSharedPreferences("backup_secret", 0).edit().putString("pw",
            Base64.encodeToString(KeystoreCipher("rentalix_backup").encrypt("secret1".toByteArray()), Base64.NO_WRAP)).commit()
        val bytes = (app.generatedComponent() as AppComponent).backupManagerProvider.get().writeBackup(true, 0).readBytes()
        val payload = open(bytes, "secret1")
        val message = payload.getJSONArray("messages").getJSONObject(0)
        assertEquals(listOf("09121111111", "hello", 1000L, "OUT"), listOf(message.getString("a"), message.getString("b"), message.getLong("t"), message.getString("d")))
        assertEquals(star, app.threads.decStar(payload.getJSONObject("userData").getJSONArray("starred").getJSONObject(0)))
        assertThrows(AEADBadTagException::class.java) { open(bytes, "wrong") }
    }
}
