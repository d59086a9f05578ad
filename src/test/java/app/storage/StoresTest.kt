/*
 * Checks that settings and DataStore lists persist across instances built over the same context.
 * The DataStore cases pass serialise and parse lambdas for JSON, join the write coroutines under
 * their shared job, then build a second instance to read back. One case adds a defaults seed; the
 * other adds a KeystoreCipher and checks that the file on disk does not hold the plaintext.
 */
package app.storage

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.crypto.KeystoreCipher
import app.filter.Language
import app.settings.AppSettingsStore
import app.sms.SettingsRepository
import host.AndroidKeyStoreProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoresTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun settingWrittenIsReadBackByNewRepository() {
        // Written through one repository and read through a brand-new one with its own settings
        // store.
        SettingsRepository(AppSettingsStore(context)).update { copy(language = Language.EN, idleMinutes = 15) }
        val again = SettingsRepository(AppSettingsStore(context)).settingsFlow.value
        assertEquals(Language.EN, again.language)
        assertEquals(15, again.idleMinutes)
    }

    @Test
    fun dataStoreListSurvivesNewInstance() = runBlocking {
        val job = Job()
        // Each item is stored as a JSON object with field "t". The defaults lambda supplies the
        // "seed" entry when there is nothing stored yet.
        fun store() = DataStore(context, "notes", CoroutineScope(job), { s: String -> JSONObject().put("t", s) }, { it.getString("t") }, defaults = { listOf("seed") })
        store().update { it + "second" }
        // Waits for the write the update launched; without it, the second instance could read
        // before the file is written.
        job.children.toList().joinAll()
        // The seed entry comes first, then the appended one.
        assertEquals(listOf("seed", "second"), store().items())
    }

    @Test
    fun encryptedStoreReadsBackThroughCipher() = runBlocking {
        // Installed before the cipher is built, so KeystoreCipher can create its key in the test.
        AndroidKeyStoreProvider.install()
        val job = Job()
        fun store() = DataStore(context, "secret", CoroutineScope(job), { s: String -> JSONObject().put("t", s) }, { it.getString("t") }, cipher = KeystoreCipher("test_alias"))
        store().update { listOf("hidden") }
        job.children.toList().joinAll()
        // The raw file must not contain the plaintext once it is written through the cipher.
        assertEquals(false, String(context.filesDir.resolve("secret.json").readBytes()).contains("hidden"))
        assertEquals(listOf("hidden"), store().items())
    }
}
