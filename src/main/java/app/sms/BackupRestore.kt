/*
 * Restores a backup (m0_2 mode 9, moved here so the backup screens can run it): f is the
 * BackupManager, g a picked file's Uri, h a backup's file name and i the password. Returns the
 * number of messages imported.
 */
package app.sms

import android.net.Uri
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.filter.BlockRule
import app.filter.ClipboardItem
import app.filter.CustomCategory
import app.filter.Direction
import app.filter.FilterRule
import app.filter.Message
import app.filter.MessageStatus as DeliveryState
import app.filter.StarredMessage
import app.io.JsonUtils
import app.sms.InvalidBackupException as DecryptionException
import ir.rentalix.app.platform.GhostSweepWorker
import java.io.File
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun restoreBackup(f: Any?, g: Any?, h: Any?, i: Any?): Int = run {
                    val fileName = h as String?
                    val uri = g as Uri?
                    val manager = f as BackupManager
                    val bytes: ByteArray
                    // A content Uri in g takes priority over the file name in h. A file name is
                    // read only from the manager's backup directory, and having neither is an
                    // error.
                    if (uri != null) {
                        val stream = manager.context.contentResolver.openInputStream(uri)
                            ?: throw IllegalStateException("unreadable")
                        bytes = stream.use { it.readBytes() }
                    } else {
                        if (fileName == null) {
                            throw IllegalStateException("nothing to restore")
                        }
                        bytes = File(manager.backupDir(), fileName).readBytes()
                    }
                    val password = i as String
                    val plain: ByteArray
                    // 7-byte header; encrypted backups follow it with a 16-byte salt and a 12-byte IV
                    if (bytes.size >= 7 && Arrays.equals(bytes.copyOfRange(0, 7), BackupManager.PLAIN_MAGIC)) {
                        // A plain backup is just the header followed by the JSON bytes, so the
                        // payload starts at index 7.
                        plain = bytes.copyOfRange(7, bytes.size)
                    } else {
                        // An encrypted file must reach at least 35 bytes, the end of the IV. A
                        // 20-byte file with the encrypted header is therefore rejected before any
                        // decryption.
                        if (bytes.size < 35 || !Arrays.equals(bytes.copyOfRange(0, 7), BackupManager.ENCRYPTED_MAGIC)) {
                            throw IllegalStateException("not a backup of this app")
                        }
                        val salt = bytes.copyOfRange(7, 23)
                        val iv = bytes.copyOfRange(23, 35)
                        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                        // Mode 2 is Cipher.DECRYPT_MODE. The key comes from the password and the
                        // stored salt, and the 128-bit tag means the last 16 bytes of the
                        // ciphertext hold the GCM tag.
                        cipher.init(2, BackupManager.deriveKey(password, salt), GCMParameterSpec(128, iv))
                        // The ciphertext runs from byte 35 to the end, so a 100-byte file decrypts
                        // 65 bytes. A wrong password or altered bytes make the tag check fail, and
                        // that failure becomes DecryptionException.
                        plain = runCatching { cipher.doFinal(bytes, 35, bytes.size - 35) }
                            .getOrElse { throw DecryptionException() }
                    }
                    // The payload is parsed as UTF-8 JSON whose required "messages" array becomes
                    // the rows to import. Any missing required key makes the JSON library throw.
                    val root = JSONObject(String(plain, Charsets.UTF_8))
                    val messages = root.getJSONArray("messages")
                    val list = (0 until messages.length()).map { index ->
                        val item = messages.getJSONObject(index)
                        val first = item.getString("a")
                        val second = item.getString("b")
                        val time = item.getLong("t")
                        // A missing "d" key, or a name that matches no Direction, falls back to
                        // IN.
                        val directionName = JsonUtils.optStringOrNull(item, "d")
                        val direction = if (directionName != null) {
                            Direction.values().firstOrNull { it.name == directionName } ?: Direction.IN
                        } else {
                            Direction.IN
                        }
                        // The delivery state is chosen separately: only the exact string "OUT"
                        // gives SENT, and anything else, absence included, gives RECEIVED.
                        val state = if (item.optString("d") == "OUT") DeliveryState.SENT else DeliveryState.RECEIVED
                        // Absent flags default to read, and an absent "s" gives slot -1.
                        val read = item.optBoolean("r", true)
                        val slot = item.optInt("s", -1)
                        // Rows are built with placeholder ids 0 and -1; the actual ids are
                        // produced when the import below inserts them.
                        Message(0L, -1L, first, second, time, direction, state, read, slot)
                    }
                    // The userData object and each of its sections are optional. A missing section
                    // leaves that store entry untouched, and a present one is handed to the store
                    // in one update call.
                    val userData = root.optJSONObject("userData")
                    if (userData != null) {
                        val store = manager.userData
                        val ghost = userData.optJSONArray("ghost")
                        if (ghost != null) {
                            val entries = (0 until ghost.length()).map { index ->
                                val item = ghost.getJSONObject(index)
                                Pair(item.getString("key"), item.optInt("minutes"))
                            }
                            // Ghost entries are stored as key and minutes pairs, and an entry
                            // without "minutes" defaults to 0.
                            store.ghostModeStore.update { entries }
                            // Setting ghost mode starts the sweep, which then queues its own next run.
                            WorkManager.getInstance(manager.context).enqueueUniqueWork("ghost-sweep", ExistingWorkPolicy.REPLACE, OneTimeWorkRequestBuilder<GhostSweepWorker>().build())
                        }
                        val quickReplies = userData.optJSONArray("quickReplies")
                        if (quickReplies != null) {
                            store.quickRepliesStore.update { (0 until quickReplies.length()).map { store.decReply(quickReplies.getJSONObject(it)) } }
                        }
                        val blockRules = userData.optJSONArray("blockRules")
                        if (blockRules != null) {
                            val rules = ArrayList<BlockRule>()
                            for (index in 0 until blockRules.length()) {
                                rules.add(store.decRule(blockRules.getJSONObject(index)))
                            }
                            store.blockRulesStore.update { rules }
                        }
                        val starred = userData.optJSONArray("starred")
                        if (starred != null) {
                            val items = ArrayList<StarredMessage>()
                            for (index in 0 until starred.length()) {
                                items.add(store.decStar(starred.getJSONObject(index)))
                            }
                            store.starredStore.update { items }
                        }
                        val filterRules = userData.optJSONArray("filterRules")
                        if (filterRules != null) {
                            val rules = ArrayList<FilterRule>()
                            for (index in 0 until filterRules.length()) {
                                rules.add(store.decFilter(filterRules.getJSONObject(index)))
                            }
                            store.filterRulesStore.update { rules }
                        }
                        val customCategories = userData.optJSONArray("customCategories")
                        if (customCategories != null) {
                            val categories = ArrayList<CustomCategory>()
                            for (index in 0 until customCategories.length()) {
                                categories.add(store.decCategory(customCategories.getJSONObject(index)))
                            }
                            store.contactGroupsStore.update { categories }
                        }
                        val savedItems = userData.optJSONArray("savedItems")
                        if (savedItems != null) {
                            val items = ArrayList<ClipboardItem>()
                            for (index in 0 until savedItems.length()) {
                                items.add(store.decSaved(savedItems.getJSONObject(index)))
                            }
                            store.templateStore.update { items }
                        }
                        val reminders = userData.optJSONArray("reminders")
                        if (reminders != null) {
                            val items = (0 until reminders.length()).map { index ->
                                store.decReminder(reminders.getJSONObject(index))
                            }
                            store.remindersStore.update { items }
                        }
                        val bulkTemplates = userData.optJSONArray("bulkTemplates")
                        if (bulkTemplates != null) {
                            val templates = (0 until bulkTemplates.length()).map { index ->
                                store.decBulkTemplate(bulkTemplates.getJSONObject(index))
                            }
                            store.bulkTemplatesStore.update { templates }
                        }
                    }
                    // Messages are imported on the blocking pool after all user-data updates have
                    // been issued: each goes into the provider as received (1) or sent (2) on its
                    // slot's SIM, and the count of messages is this mode's result.
                    withContext(Dispatchers.IO) {
                        val repository = manager.repository
                        list.forEach { m ->
                            val subId = repository.sendTransport.simCards.value.firstOrNull { it.slotIndex == m.subId }?.subscriptionId ?: -1
                            repository.permissionPolicy.insertMessage(m.address, m.body, m.timestamp, if (m.direction == Direction.OUT) 2 else 1, m.read, subId, 0L)
                        }
                        repository.runSync()
                        list.size
                    }
}
