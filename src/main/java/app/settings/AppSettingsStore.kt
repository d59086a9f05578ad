package app.settings

import android.content.Context
import android.util.AtomicFile
import app.filter.Language
import app.filter.SettingsState
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps the settings in filesDir/settings.bin, the whole SettingsState serialized in one write.
 * A missing or unreadable file gives the defaults.
 */
class AppSettingsStore(context: Context) {
    private val file = AtomicFile(File(context.filesDir, "settings.bin"))

    val state = MutableStateFlow(
        runCatching { ObjectInputStream(file.openRead()).use { it.readObject() as SettingsState } }
            .getOrNull()?.copy(selectedAddresses = emptySet(), activeDialog = null, activeSheet = null)
            ?: SettingsState()
    )

    /** Applies transform to the current settings, publishes the result and writes it. */
    fun update(transform: SettingsState.() -> SettingsState) = synchronized(this) {
        val next = state.value.transform()
        val out = file.startWrite()
        try {
            ObjectOutputStream(out).apply { writeObject(next); flush() }
            file.finishWrite(out)
        } catch (e: Exception) {
            file.failWrite(out)
            throw e
        }
        state.value = next
    }

    /** The built-in quick-reply texts in the current language, the ones a new install starts with. */
    operator fun invoke(): List<String> = if (state.value.language == Language.FA)
        listOf("باشه", "الان نمی\u200cتونم صحبت کنم", "بعداً تماس می\u200cگیرم", "در راهم")
    else listOf("OK", "Can't talk now", "I'll call you later", "On my way")
}
