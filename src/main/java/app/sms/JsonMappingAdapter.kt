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
import app.actions.l2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import r.a0_2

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
            // Launches work on the receiver's y0() scope only when the lookup returns non-null;
            // otherwise the branch does nothing but return Unit.
            val packed = (value as t1.b_2).a
            val node = receiver as q0.e_2
            val local = l2.f_2.i(node, r0.h_2.a) as r0.g_2?
            if (local != null) {
                val request = q0.d_2(node, packed)
                node.y0().launch(block = l2_2(node, local, request, null, 24) as suspend CoroutineScope.() -> Unit)
            }
            Unit
        }
        19 -> {
            (receiver as m0.a_2).b.a(value as (Any?) -> Any?)
            Unit
        }
        else -> {
            val enabled = value as Boolean
            val node = receiver as w.f_2
            val entries: a0_2 = node.G
            // true only calls S0(). false launches one job per stored element when t is non-null,
            // then calls a() on the set and T0().
            if (enabled) {
                node.S0()
            } else {
                if (node.t != null) {
                    // Walk the set's control bytes; every full slot holds an element that gets its own job
                    val elements = entries.c
                    val metadata = entries.a
                    // lastIndex is the last word visited, so a metadata array shorter than two
                    // words gives nothing to walk.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // A word is skipped only when every byte has its high bit set and its
                            // low bit clear, that is, when no byte is below 128; otherwise each
                            // byte is checked.
                            if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                // Gives 8 slots for every word before lastIndex and 7 for
                                // lastIndex itself: i - lastIndex = 0 inverts to -1, and -1 ushr
                                // 31 is 1, so 8 - 1 = 7.
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    // A byte below 128 marks a full slot, whose element sits at
                                    // index i*8 + j in the elements array.
                                    if ((slot and 0xffL) < 128L) {
                                        val element = elements[(i shl 3) + j] as a0.k_2
                                        node.y0().launch(block = w.d_2(node, element, null, 0) as suspend CoroutineScope.() -> Unit)
                                    }
                                    // Shifting right by 8 brings the next slot's byte into the low
                                    // position.
                                    slot = slot shr 8
                                }
                                // A word with fewer than 8 slots is the last one, so the walk ends
                                // there.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                }
                // Runs whether or not t was null, after any jobs have been launched.
                entries.a()
                node.T0()
            }
            Unit
        }
    }
}
