/*
 * Sticker packs. The code names no server for them, so the catalog is what the app carries in its
 * assets: stickers/packs.json lists the packs, and stickers/<pack>/ holds the pack's icon and one
 * file per sticker id. Downloading a pack copies it into filesDir/stickers/<pack>/ with its
 * progress published; the packs found there are "my stickers".
 */
package app.sms

import android.content.Context
import app.filter.StickerInfo
import app.filter.StickerPack
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runInterruptible
import org.json.JSONArray
import org.json.JSONObject

class StickerRepository(private val context: Context, private val scope: CoroutineScope) {
    private val root = File(context.filesDir, "stickers")

    /** The packs on offer; empty when the app carries no catalog. */
    val packs = MutableStateFlow(
        runCatching { readPacks(context.assets.open("stickers/packs.json").use { String(it.readBytes()) }) }
            .getOrDefault(emptyList())
    )

    /** Downloaded packs by id (my stickers), read back from their pack.json. */
    val installed = MutableStateFlow(
        (root.listFiles() ?: emptyArray()).mapNotNull { dir ->
            runCatching { readPacks("[" + File(dir, "pack.json").readText() + "]").single() }.getOrNull()
        }.associateBy { it.id }
    )

    /** Progress of each running download, 0 to 1, by pack id. */
    @JvmField
    val filterState = MutableStateFlow<Map<String, Float>>(emptyMap())

    @JvmField
    val downloadJobs: MutableMap<String, Deferred<Unit>> = ConcurrentHashMap()

    fun findPack(id: String): StickerPack? = packs.value.firstOrNull { it.id == id } ?: installed.value[id]

    fun getIconFile(id: String) = File(File(root, id), "icon")

    /** Downloads the pack on the app's scope unless it is already downloading. */
    fun startDownload(id: String) {
        if (downloadJobs[id]?.isActive == true) return
        downloadJobs[id] = scope.async(Dispatchers.IO) {
            try {
                runInterruptible { update(id) }
            } finally {
                downloadJobs.remove(id)
            }
        }
    }

    /**
     * Copies the catalog's current version of the pack into my stickers, icon first, then each
     * sticker, with progress counted in bytes. The copy goes to a temporary folder that replaces
     * the installed one only when complete, so a cancelled (interrupted) or failed download
     * changes nothing. Blocking: callers run it on the IO dispatcher.
     */
    fun update(id: String) {
        val pack = packs.value.firstOrNull { it.id == id } ?: return
        val stickers = pack.stickers.filterIsInstance<StickerInfo>()
        val tmp = File(root, "$id.tmp").apply { deleteRecursively(); mkdirs() }
        try {
            var done = 0L
            filterState.update { it + (id to 0f) }
            for (name in listOf("icon") + stickers.map { it.id }) {
                if (Thread.interrupted()) throw InterruptedException()
                context.assets.open("stickers/$id/$name").use { input ->
                    File(tmp, name).outputStream().use { out ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            done += n
                            filterState.update { it + (id to (done.toFloat() / pack.bytes.coerceAtLeast(1)).coerceAtMost(1f)) }
                        }
                    }
                }
            }
            File(tmp, "pack.json").writeText(packJson(pack).toString())
            val dir = File(root, id)
            dir.deleteRecursively()
            tmp.renameTo(dir)
            installed.update { it + (id to pack) }
        } finally {
            tmp.deleteRecursively()
            filterState.update { it - id }
        }
    }

    /** The stickers screen's download button. */
    fun download(pack: StickerPack, settings: Any?) = startDownload(pack.id)

    /** Stops the pack's download (CacheOperation's cancel). */
    fun cancelDownload(pack: StickerPack) {
        app.ui.CacheOperation(this, pack, 2).invoke()
    }

    /** Removes a pack from my stickers and deletes its files. */
    fun remove(id: String) {
        File(root, id).deleteRecursively()
        installed.update { it - id }
    }

    private fun readPacks(json: String): List<StickerPack> {
        val array = JSONArray(json)
        return List(array.length()) { i ->
            val o = array.getJSONObject(i)
            val list = o.getJSONArray("stickers")
            StickerPack(
                o.getString("id"), o.getString("name"), o.optString("nameEn"), o.optInt("version"),
                o.optString("date"), o.optLong("bytes"),
                ArrayList(List(list.length()) { j ->
                    val s = list.getJSONObject(j)
                    StickerInfo(s.getString("id"), s.optString("name"), s.optString("nameEn"), s.optInt("version"), s.optString("date"), s.optInt("bytes"))
                }),
                o.optString("iconSha"),
            )
        }
    }

    private fun packJson(pack: StickerPack) = JSONObject()
        .put("id", pack.id).put("name", pack.name).put("nameEn", pack.nameEn).put("version", pack.version)
        .put("date", pack.date).put("bytes", pack.bytes).put("iconSha", pack.iconSha)
        .put("stickers", JSONArray(pack.stickers.filterIsInstance<StickerInfo>().map {
            JSONObject().put("id", it.id).put("name", it.name).put("nameEn", it.nameEn)
                .put("version", it.version).put("date", it.date).put("bytes", it.bytes)
        }))
}
