package app.io

import app.filter.BackupInterval
import app.filter.SettingsState
import org.json.JSONArray
import org.json.JSONObject

/** The string under key, or null when the key is missing or holds JSON null. */
fun JSONObject.string(key: String): String? = if (isNull(key)) null else optString(key)

fun JSONArray.toStringList(): List<String> = List(length()) { getString(it) }

fun Iterable<String>.toJsonArray(): JSONArray = JSONArray().also { array -> forEach { array.put(it) } }

object JsonUtils {
    @JvmStatic fun optStringOrNull(json: JSONObject, key: String): String? = json.string(key)

    @JvmStatic fun toStringList(array: JSONArray): List<String> = array.toStringList()

    @JvmStatic fun toJsonArray(items: Iterable<String>): JSONArray = items.toJsonArray()

    @JvmStatic fun isPremium(settings: SettingsState): Boolean = settings.isPro

    /**
     * A backup is due once its interval (1, 7 or 30 days) has passed since the last one, less an
     * hour so a periodic run that comes a little early still counts.
     */
    @JvmStatic fun isBackupDue(settings: SettingsState): Boolean {
        val days = when (settings.backupInterval) {
            BackupInterval.DAILY -> 1
            BackupInterval.WEEKLY -> 7
            BackupInterval.MONTHLY -> 30
        }
        return System.currentTimeMillis() - settings.lastBackupAt >= days * 86_400_000L - 3_600_000L
    }
}
