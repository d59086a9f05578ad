package app.storage

import android.content.Context
import android.util.AtomicFile
import app.crypto.KeystoreCipher
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * One list of records kept as a JSON array in filesDir/<name>.json (encrypted with cipher when one
 * is given). The list is read once at construction, or taken from defaults when there is no file;
 * each update publishes the new list at once and writes it on scope in the background. A record
 * that decodes to null is dropped.
 */
class DataStore<T>(
    context: Context,
    name: String,
    private val scope: CoroutineScope,
    private val encode: (T) -> JSONObject,
    private val decode: (JSONObject) -> T?,
    defaults: (() -> List<T>)? = null,
    private val cipher: KeystoreCipher? = null,
) {
    private val file = AtomicFile(File(context.filesDir, "$name.json"))
    private val writeLock = Mutex()
    private val state = MutableStateFlow(load() ?: defaults?.invoke() ?: emptyList())
    val flow: StateFlow<List<T>> = state

    fun items(): List<T> = state.value

    fun update(transform: (List<T>) -> List<T>) {
        synchronized(this) { state.value = transform(state.value) }
        // Each write stores the latest list, so a write that runs late still leaves the newest on disk.
        scope.launch(Dispatchers.IO) { writeLock.withLock { save(state.value) } }
    }

    private fun load(): List<T>? {
        if (!file.baseFile.exists()) return null
        val bytes = file.readFully()
        val array = JSONArray(String(cipher?.decrypt(bytes) ?: bytes, Charsets.UTF_8))
        return (0 until array.length()).mapNotNull { decode(array.getJSONObject(it)) }
    }

    private fun save(items: List<T>) {
        val bytes = JSONArray().apply { items.forEach { put(encode(it)) } }.toString().toByteArray(Charsets.UTF_8)
        val out = file.startWrite()
        try {
            out.write(cipher?.encrypt(bytes) ?: bytes)
            file.finishWrite(out)
        } catch (e: Exception) {
            file.failWrite(out)
            throw e
        }
    }
}
