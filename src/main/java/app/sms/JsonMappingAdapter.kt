/*
 * Maps values to and from JSON for backups, choosing the conversion by the numeric kind. For kinds
 * 0 to 17, an even kind turns an object into a JSONObject and the next odd kind reads it back.
 * Several of those branches call methods on the receiver, cast to BackupSerializer. Kinds 18, 19
 * and every other value act on the receiver instead and return Unit, so the kind must match the
 * receiver passed at construction.
 */
package app.sms

import app.filter.AttachmentEntry
import app.filter.Beneficiary
import app.filter.BlockRule
import app.filter.ChatEntry
import app.filter.ChatSettings
import app.filter.ConversationItem
import app.filter.Direction
import app.filter.ReactionReminder
import app.filter.Reminder
import app.filter.ReferralStatus
import app.filter.RepeatInterval
import app.filter.ScheduledMessage
import app.filter.ThreadCategory
import app.io.JsonUtils
import androidx.compose.foundation.AbstractClickableNode
import androidx.compose.foundation.AbstractClickableNodeForward
import androidx.compose.foundation.draganddrop.DragSourceNodeWithDefaultPainterForward
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuGestureNodeForward
import androidx.compose.ui.geometry.Offset
import org.json.JSONObject

/**
 * Every constructor argument except kind goes to the superclass; kind alone selects the branch in
 * invoke.
 */
class JsonMappingAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * A value of the wrong type for its kind fails with ClassCastException at the first cast, and
     * any kind outside 0 to 19 falls through to the else branch, which expects a Boolean.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val entry = value as Pair<*, *>
            val json = JSONObject()
            json.put("thread", (entry.first as Number).toLong())
            val settings = entry.second as ChatSettings
            json.put("pinned", settings.pinned)
            json.put("muted", settings.muted)
            json.put("archived", settings.archived)
            json.put("sim", settings.sim)
            // A null category or custom value is written as JSONObject.NULL so the key is still
            // present, and branch 1 turns both back into null.
            json.put("cat", settings.category?.name ?: JSONObject.NULL)
            json.put("custom", settings.custom ?: JSONObject.NULL)
            json.put("safe", settings.safe)
            json
        }
        1 -> {
            val json = value as JSONObject
            // getLong throws when thread is missing, so such a record fails the whole mapping,
            // while missing flags read as false and a missing sim reads as -1.
            val thread: Long = json.getLong("thread")
            val pinned = json.optBoolean("pinned")
            val muted = json.optBoolean("muted")
            val archived = json.optBoolean("archived")
            val sim = json.optInt("sim", -1)
            val categoryName = JsonUtils.optStringOrNull(json, "cat")
            // A category name that matches no ThreadCategory entry yields null rather than an
            // error.
            val category = if (categoryName != null) ThreadCategory.entries.firstOrNull { it.name == categoryName } else null
            // custom is null when the key is absent or holds JSON null, and its long value
            // otherwise.
            val custom = if (json.has("custom") && !json.isNull("custom")) json.optLong("custom") else null
            val safe = json.optBoolean("safe")
            Pair(thread, ChatSettings(pinned, muted, archived, sim, category, custom, safe))
        }
        // These kinds pass the value to the receiver's own methods, so the receiver must be a
        // BackupSerializer.
        2 -> (receiver as BackupSerializer).reminderToJson(value as Reminder)
        3 -> (receiver as BackupSerializer).reminderFromJson(value as JSONObject)
        4 -> (receiver as BackupSerializer).reactionReminderToJson(value as ReactionReminder)
        5 -> (receiver as BackupSerializer).reactionReminderFromJson(value as JSONObject)
        6 -> (receiver as BackupSerializer).attachmentToJson(value as AttachmentEntry)
        7 -> (receiver as BackupSerializer).attachmentFromJson(value as JSONObject)
        8 -> (receiver as BackupSerializer).blockRuleToJson(value as BlockRule)
        9 -> (receiver as BackupSerializer).blockRuleFromJson(value as JSONObject)
        10 -> (receiver as BackupSerializer).scheduledMessageToJson(value as ScheduledMessage)
        11 -> {
            val json = value as JSONObject
            val id = json.getLong("id")
            // id, to, body and at are required and throw when absent, while a missing name becomes
            // an empty string.
            val to = JsonUtils.toStringList(json.getJSONArray("to"))
            val name = json.optString("name")
            val body = json.getString("body")
            val at = json.getLong("at")
            val sim = json.optInt("sim", -1)
            val repeatName = JsonUtils.optStringOrNull(json, "repeat")
            val repeat = if (repeatName != null) {
                // A missing repeat name, or one that matches no constant, falls back to
                // RepeatInterval.NONE.
                RepeatInterval.values().firstOrNull { it.name == repeatName } ?: RepeatInterval.NONE
            } else {
                RepeatInterval.NONE
            }
            ScheduledMessage(id, to, name, body, at, sim, repeat)
        }
        12 -> {
            val entry = value as ChatEntry
            val json = JSONObject()
            json.put("peer", entry.peer)
            json.put("state", entry.state.name)
            json.put("since", entry.since)
            json.put("verified", entry.verified)
            json.put("trial", entry.trial)
            // Optional key fields are left out when null, and branch 13 reads absent ones back as
            // null.
            entry.myPrivate?.let { json.put("myPrivate", it) }
            entry.myPublic?.let { json.put("myPublic", it) }
            entry.peerPublic?.let { json.put("peerPublic", it) }
            entry.key?.let { json.put("key", it) }
            entry.previousKey?.let { json.put("previousKey", it) }
            json
        }
        13 -> {
            val json = value as JSONObject
            val peer = json.optString("peer")
            // optString returns an empty string for a missing peer, so such a record maps to null
            // instead of an entry, and callers must accept null.
            if (peer.isEmpty()) {
                null
            } else {
                val stateName = JsonUtils.optStringOrNull(json, "state")
                val state = if (stateName != null) {
                    // A missing or unknown state name becomes ReferralStatus.INVITED.
                    ReferralStatus.values().firstOrNull { it.name == stateName } ?: ReferralStatus.INVITED
                } else {
                    ReferralStatus.INVITED
                }
                ChatEntry(
                    peer,
                    state,
                    JsonUtils.optStringOrNull(json, "myPrivate"),
                    JsonUtils.optStringOrNull(json, "myPublic"),
                    JsonUtils.optStringOrNull(json, "peerPublic"),
                    JsonUtils.optStringOrNull(json, "key"),
                    JsonUtils.optStringOrNull(json, "previousKey"),
                    json.optLong("since"),
                    json.optBoolean("verified"),
                    json.optBoolean("trial")
                )
            }
        }
        14 -> (receiver as BackupSerializer).beneficiaryToJson(value as Beneficiary)
        15 -> (receiver as BackupSerializer).beneficiaryFromJson(value as JSONObject)
        16 -> {
            val item = value as ConversationItem
            val json = JSONObject()
            json.put("id", item.id)
            json.put("thread", item.thread)
            json.put("address", item.address)
            json.put("name", item.name)
            json.put("body", item.body)
            // The timestamp is stored under the key ts, which branch 17 reads with getLong.
            json.put("ts", item.timestamp)
            json.put("deleted", item.deleted)
            json.put("dir", item.direction.name)
            json.put("cat", item.category.name)
            json.put("whole", item.whole)
            json.put("count", item.count)
            json.put("sim", item.sim)
            json
        }
        17 -> {
            val json = value as JSONObject
            val id = json.getLong("id")
            // thread is optional and reads as 0 when missing, but id, address, body, ts and
            // deleted are required and throw.
            val thread = json.optLong("thread")
            val address = json.getString("address")
            val name = json.optString("name")
            val body = json.getString("body")
            val timestamp = json.getLong("ts")
            val deleted = json.getLong("deleted")
            val dirName = JsonUtils.optStringOrNull(json, "dir")
            val direction = if (dirName != null) {
                // A missing or unknown direction becomes IN, and the category below falls back to
                // PERSONAL in the same way.
                Direction.values().firstOrNull { it.name == dirName } ?: Direction.IN
            } else {
                Direction.IN
            }
            val categoryName = JsonUtils.optStringOrNull(json, "cat")
            val category = if (categoryName != null) {
                ThreadCategory.values().firstOrNull { it.name == categoryName } ?: ThreadCategory.PERSONAL
            } else {
                ThreadCategory.PERSONAL
            }
            val whole = json.optBoolean("whole")
            // count defaults to 1 and sim to -1 when absent.
            val count = json.optInt("count", 1)
            val sim = json.optInt("sim", -1)
            ConversationItem(id, thread, address, name, body, timestamp, deleted, direction, category, whole, count, sim)
        }
        18 -> {
            // A reference to the receiver TextContextMenuGestureNode's tryShowContextMenu: with a
            // context menu provider in the composition it launches showing the menu at the offset;
            // otherwise the branch does nothing but return Unit.
            TextContextMenuGestureNodeForward.tryShowContextMenu(receiver, (value as Offset).packedValue)
            Unit
        }
        19 -> {
            DragSourceNodeWithDefaultPainterForward.setTransferData(receiver, value as (Any?) -> Any?)
            Unit
        }
        else -> {
            // A reference to the receiver AbstractClickableNode's onFocusChange: true sets up its
            // indication and interaction source; false launches one PressInteraction.Cancel per key
            // press still held, clears them and cancels the key input.
            AbstractClickableNodeForward.onFocusChange(receiver as AbstractClickableNode, value as Boolean)
            Unit
        }
    }
}
