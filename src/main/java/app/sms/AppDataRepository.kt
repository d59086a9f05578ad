/*
 * Keeps the app's saved lists in separate DataStores: quick replies, block rules and blocked
 * messages, trash, starred and scheduled messages, thread preferences, drafts, reminders, filter
 * rules, contact groups, saved items, bulk templates and campaigns, and secure chats. Each store
 * gets a JSON encoder and decoder pair from this class. Callers read the exposed flows, and
 * several of them are reshaped into eagerly shared maps or sets keyed by thread, address or id.
 * Every write goes through update with a function of the whole current list, so each save method
 * rebuilds that list, replacing an entry by id or key or putting a new one first. New entries take
 * their ids from nextId, and the init block repairs filter rules and trash right after the stores
 * are built.
 */
package app.sms

import android.content.Context
import app.crypto.KeystoreCipher
import app.filter.BlockRule
import app.filter.BlockRuleType
import app.filter.BlockedMessage
import app.filter.BuiltInFilter
import app.filter.BulkCampaign
import app.filter.BulkTemplate
import app.filter.CONTACT_GROUP_ICONS
import app.filter.CustomCategory
import app.filter.Draft
import app.filter.FieldKind
import app.filter.FilterAction
import app.filter.FilterRule
import app.filter.ItemField
import app.filter.ItemType
import app.filter.MatchMode
import app.filter.MessageClassifier
import app.filter.NotifyMode
import app.filter.QuickReply
import app.filter.Reminder
import app.filter.RepeatInterval
import app.filter.RuleCondition
import app.filter.SavedItem
import app.filter.ScheduledMessage
import app.filter.SecureChat
import app.filter.StarredMessage
import app.filter.ThreadCategory
import app.filter.ThreadPrefs
import app.filter.TrashItem
import app.filter.UserPreferences
import app.filter.normalizeAddress
import app.io.string
import app.io.toJsonArray
import app.io.toStringList
import app.settings.AppSettingsStore
import app.storage.DataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicLong

/**
 * Properties and the init block run in declaration order, so every store the init block uses must
 * be declared above it, and the flows that call items() read their store while the object is still
 * being constructed.
 */
class AppDataRepository(context: Context, scope: CoroutineScope, val settings: AppSettingsStore) {
    /**
     * The defaults function is handed to DataStore; its replies use ids 1 and up, far below any id
     * nextId hands out.
     */
    val quickRepliesStore = DataStore(context, "quick_replies", scope, ::encReply, ::decReply, defaults = { defaultQuickReplies() })
    val blockRulesStore = DataStore(context, "block_rules", scope, ::encRule, ::decRule)
    val blockedMessagesStore = DataStore(context, "blocked_messages", scope, ::encBlocked, ::decBlocked)
    val trashStore = DataStore(context, "trash", scope, ::encTrash, ::decTrash)
    val starredStore = DataStore(context, "starred", scope, ::encStar, ::decStar)
    val scheduledStore = DataStore(context, "scheduled", scope, ::encSched, ::decSched)
    val configMessagesStore = DataStore(context, "config_messages", scope, ::encConfig, ::decConfig)
    val threadPrefsStore = DataStore(context, "thread_prefs", scope, ::encPrefs, ::decPrefs)
    val draftsStore = DataStore(context, "drafts", scope, ::encDraft, ::decDraft)
    val ghostModeStore = DataStore(context, "ghost_mode", scope, ::encGhost, ::decGhost)
    val remindersStore = DataStore(context, "reminders", scope, ::encReminder, ::decReminder)
    val filterRulesStore = DataStore(context, "filter_rules", scope, ::encFilter, ::decFilter, defaults = { MessageClassifier.defaultRules() })
    val filterLogStore = DataStore(context, "filter_log", scope, ::encLog, ::decLog)
    val contactGroupsStore = DataStore(context, "custom_categories", scope, ::encCategory, ::decCategory)
    /**
     * This store and the secure chats store are passed a KeystoreCipher; the other stores are not.
     */
    val templateStore = DataStore(context, "saved_items", scope, ::encSaved, ::decSaved, cipher = KeystoreCipher("rentalix_saved", 2))
    val bulkTemplatesStore = DataStore(context, "bulk_templates", scope, ::encBulkTemplate, ::decBulkTemplate)
    val bulkCampaignsStore = DataStore(context, "bulk_campaigns", scope, ::encBulk, ::decBulk)
    val secureChatsStore = DataStore(context, "secure_chats", scope, ::encSecure, ::decSecure, cipher = KeystoreCipher("rentalix_secure", 2))
    /**
     * Each remembered message id is wrapped as a one-field object under "id", because the store
     * holds JSON objects.
     */
    val secureIdsStore = DataStore(context, "secure_ids", scope, { id: Long -> JSONObject().put("id", id) }, { json: JSONObject -> json.getLong("id") })

    val quickReplies = quickRepliesStore.flow; val blockRules = blockRulesStore.flow; val blockedMessages = blockedMessagesStore.flow
    val trash = trashStore.flow; val starred = starredStore.flow; val scheduled = scheduledStore.flow
    val configs = configMessagesStore.flow
    /**
     * The store holds a list of thread id and preference pairs; toMap turns it into a lookup where
     * a later pair for the same thread wins, and the initial value from items() gives the state a
     * value before the first emission.
     */
    val threadPrefs = threadPrefsStore.flow.map { it.toMap() }
        .stateIn(scope, SharingStarted.Eagerly, threadPrefsStore.items().toMap())
    val ghostModes = ghostModeStore.flow.map { it.toMap() }
        .stateIn(scope, SharingStarted.Eagerly, ghostModeStore.items().toMap())
    /**
     * Keyed by thread id; if two drafts share a thread, associateBy keeps the last one.
     */
    val drafts = draftsStore.flow.map { list -> list.associateBy { it.threadId } }
        .stateIn(scope, SharingStarted.Eagerly, draftsStore.items().associateBy { it.threadId })
    val filterRules = filterRulesStore.flow; val filterLog = filterLogStore.flow; val contactGroups = contactGroupsStore.flow
    val templates = templateStore.flow; val reminders = remindersStore.flow; val bulkTemplates = bulkTemplatesStore.flow
    val bulkCampaigns = bulkCampaignsStore.flow

    // Ids are microsecond timestamps that never repeat
    private val idCounter = AtomicLong(System.currentTimeMillis() * 1000)

    /**
     * For example, if the stored rules already carry two of the built-in kinds and the classifier
     * defines three, only the third is seeded, and it goes in front of the existing rules.
     */
    init {
        // Add built-in filter rules that the stored list does not have yet
        val seeds = MessageClassifier.defaultRules().filter { seed ->
            filterRulesStore.items().none { it.builtIn == seed.builtIn }
        }
        // The store is written only when something is missing, so an ordinary start does not
        // rewrite it.
        if (seeds.isNotEmpty()) filterRulesStore.update { seeds + it }
        // Repair trash entries that share an id
        val trashIds = trashStore.items().map { it.id }
        // Comparing the list size with its set size detects repeats, and distinctBy keeps the
        // first entry for each id. That is the newest one, because moveToTrash prepends.
        if (trashIds.size != trashIds.toSet().size) trashStore.update { items -> items.distinctBy { it.id } }
    }

    /**
     * Held by getBulkCampaign around its read-modify-write of the campaigns store.
     */
    private val campaignLock = Any()
    /**
     * Keyed by each stored chat's address field; getSecureChat looks entries up after
     * normalizeAddress.
     */
    val secureChats = secureChatsStore.flow.map { list -> list.associateBy { it.address } }
        .stateIn(scope, SharingStarted.Eagerly, secureChatsStore.items().associateBy { it.address })
    val secureIds = secureIdsStore.flow.map { it.toSet() }
        .stateIn(scope, SharingStarted.Eagerly, secureIdsStore.items().toSet())
    /**
     * Held by saveSecureChat while it replaces the entry for an address.
     */
    private val secureLock = Any()

    /**
     * Only id is required, so getLong throws when it is absent; a missing name or body decodes as
     * an empty string and missing counters as 0.
     */
    fun decBulkTemplate(json: JSONObject): BulkTemplate = BulkTemplate(
        id = json.getLong("id"),
        name = json.optString("name"),
        body = json.optString("body"),
        uses = json.optInt("uses"),
        created = json.optLong("created")
    )

    /**
     * id and name are required. A missing or unknown notify name becomes NotifyMode.NORMAL, a
     * missing icon becomes the first of CONTACT_GROUP_ICONS, and missing contacts or keywords
     * become empty lists.
     */
    fun decCategory(json: JSONObject): CustomCategory = CustomCategory(
        id = json.getLong("id"),
        name = json.getString("name"),
        icon = json.optString("icon", CONTACT_GROUP_ICONS.first()),
        color = json.optInt("color"),
        contacts = json.optJSONArray("contacts")?.toStringList().orEmpty(),
        keywords = json.optJSONArray("keywords")?.toStringList().orEmpty(),
        notify = json.string("notify").let { name -> NotifyMode.values().firstOrNull { it.name == name } } ?: NotifyMode.NORMAL
    )

    /**
     * Every enum is matched by name with a fallback, so a record whose action names no
     * FilterAction constant still loads, as MOVE. matchAll and enabled default to true when their
     * keys are missing, and builtIn stays null when its name matches no BuiltInFilter entry.
     */
    fun decFilter(json: JSONObject): FilterRule = FilterRule(
        id = json.getLong("id"),
        name = json.optString("name"),
        conditions = json.optJSONArray("conds")?.let { array ->
            (0 until array.length()).map { index ->
                val item = array.getJSONObject(index)
                // A condition with an unknown field or mode reads as a body-contains test on its
                // value.
                RuleCondition(
                    field = item.string("field").let { name -> FieldKind.values().firstOrNull { it.name == name } } ?: FieldKind.BODY,
                    mode = item.string("mode").let { name -> MatchMode.values().firstOrNull { it.name == name } } ?: MatchMode.CONTAINS,
                    value = item.optString("value")
                )
            }
        } ?: emptyList(),
        matchAll = json.optBoolean("all", true),
        action = json.string("action").let { name -> FilterAction.values().firstOrNull { it.name == name } } ?: FilterAction.MOVE,
        category = json.string("cat").let { name -> ThreadCategory.values().firstOrNull { it.name == name } } ?: ThreadCategory.PROMO,
        enabled = json.optBoolean("enabled", true),
        builtIn = json.string("builtIn")?.let { name -> BuiltInFilter.entries.firstOrNull { it.name == name } },
        hits = json.optInt("hits"),
        lastHit = json.optLong("last")
    )

    /**
     * The thread and at keys are required; an unknown repeat name becomes RepeatInterval.NONE.
     */
    fun decReminder(json: JSONObject): Reminder = Reminder(
        threadId = json.getLong("thread"),
        address = json.optString("address"),
        displayName = json.optString("name"),
        at = json.getLong("at"),
        note = json.optString("note"),
        repeat = json.string("repeat").let { name -> RepeatInterval.values().firstOrNull { it.name == name } } ?: RepeatInterval.NONE
    )

    /**
     * text is required. A record without the chat or notif key shows in both places, while
     * isDefault, personal and instant default to false.
     */
    fun decReply(json: JSONObject): QuickReply = QuickReply(
        id = json.getLong("id"),
        text = json.getString("text"),
        isDefault = json.optBoolean("isDefault"),
        showInChat = json.optBoolean("chat", true),
        showInNotification = json.optBoolean("notif", true),
        personal = json.optBoolean("personal"),
        instant = json.optBoolean("instant")
    )

    /**
     * value is required; count defaults to 0 and an unknown type falls back to NUMBER.
     */
    fun decRule(json: JSONObject): BlockRule = BlockRule(
        id = json.getLong("id"),
        type = json.string("type").let { name -> BlockRuleType.values().firstOrNull { it.name == name } } ?: BlockRuleType.NUMBER,
        value = json.getString("value"),
        count = json.optInt("count")
    )

    /**
     * Field names that match no ItemField entry are dropped by mapNotNull, and repeated names
     * collapse in the set, so ["A", "A", "X"] with only A defined decodes to {A}.
     */
    fun decSaved(json: JSONObject): SavedItem = SavedItem(
        id = json.getLong("id"),
        type = json.string("type").let { name -> ItemType.values().firstOrNull { it.name == name } } ?: ItemType.TEXT,
        title = json.optString("title"),
        bank = json.optString("bank"),
        holder = json.optString("holder"),
        card = json.optString("card"),
        sheba = json.optString("sheba"),
        account = json.optString("account"),
        content = json.optString("content"),
        postal = json.optString("postal"),
        pinned = json.optBoolean("pinned"),
        sentCount = json.optInt("sent"),
        lastSent = json.optLong("lastSent"),
        fields = json.optJSONArray("fields")?.let { array ->
            array.toStringList().mapNotNull { name -> ItemField.entries.firstOrNull { it.name == name } }.toSet()
        } ?: emptySet(),
        created = json.optLong("created"),
        updated = json.optLong("updated")
    )

    /**
     * address, body and ts are required; a missing thread reads as 0 and an unknown category as
     * PERSONAL.
     */
    fun decStar(json: JSONObject): StarredMessage = StarredMessage(
        id = json.getLong("id"),
        threadId = json.optLong("thread"),
        address = json.getString("address"),
        name = json.optString("name"),
        body = json.getString("body"),
        timestamp = json.getLong("ts"),
        category = json.string("cat").let { name -> ThreadCategory.values().firstOrNull { it.name == name } } ?: ThreadCategory.PERSONAL
    )

    /**
     * These keys must stay in step with decBulkTemplate: a renamed key makes older records fall
     * back to defaults, or throw on the required id.
     */
    fun encBulkTemplate(template: BulkTemplate): JSONObject = JSONObject().apply {
        put("id", template.id)
        put("name", template.name)
        put("body", template.body)
        put("uses", template.uses)
        put("created", template.created)
    }

    fun encCategory(category: CustomCategory): JSONObject = JSONObject().apply {
        put("id", category.id)
        put("name", category.name)
        put("icon", category.icon)
        put("color", category.color)
        put("contacts", category.contacts.toJsonArray())
        put("keywords", category.keywords.toJsonArray())
        // The enum is stored by name, so renaming a NotifyMode constant makes older records load
        // as NORMAL.
        put("notify", category.notify.name)
    }

    /**
     * Writes the short keys that decFilter reads back, among them all, cat, last and conds.
     */
    fun encFilter(rule: FilterRule): JSONObject = JSONObject().apply {
        put("id", rule.id)
        put("name", rule.name)
        put("all", rule.matchAll)
        put("action", rule.action.name)
        put("cat", rule.category.name)
        put("enabled", rule.enabled)
        // JSONObject.NULL keeps the key present, holding null, when the rule has no built-in kind.
        put("builtIn", rule.builtIn?.name ?: JSONObject.NULL)
        put("hits", rule.hits)
        put("last", rule.lastHit)
        // Conditions are written as an array of field, mode and value objects, in the rule's
        // order.
        val conds = JSONArray()
        for (condition in rule.conditions) {
            val item = JSONObject()
            item.put("field", condition.field.name)
            item.put("mode", condition.mode.name)
            item.put("value", condition.value)
            conds.put(item)
        }
        put("conds", conds)
    }

    /**
     * The thread id goes under "thread" and the time under "at", the keys decReminder reads.
     */
    fun encReminder(reminder: Reminder): JSONObject = JSONObject().apply {
        put("thread", reminder.threadId)
        put("address", reminder.address)
        put("name", reminder.displayName)
        put("at", reminder.at)
        put("note", reminder.note)
        put("repeat", reminder.repeat.name)
    }

    /**
     * chat and notif hold the two visibility flags that decReply defaults to true.
     */
    fun encReply(reply: QuickReply): JSONObject = JSONObject().apply {
        put("id", reply.id)
        put("text", reply.text)
        put("isDefault", reply.isDefault)
        put("chat", reply.showInChat)
        put("notif", reply.showInNotification)
        put("personal", reply.personal)
        put("instant", reply.instant)
    }

    fun encRule(rule: BlockRule): JSONObject = JSONObject().apply {
        put("id", rule.id)
        put("type", rule.type.name)
        put("value", rule.value)
        put("count", rule.count)
    }

    fun encSaved(item: SavedItem): JSONObject = JSONObject().apply {
        put("id", item.id)
        put("type", item.type.name)
        put("title", item.title)
        put("bank", item.bank)
        put("holder", item.holder)
        put("card", item.card)
        put("sheba", item.sheba)
        put("account", item.account)
        put("content", item.content)
        put("postal", item.postal)
        put("pinned", item.pinned)
        put("sent", item.sentCount)
        put("lastSent", item.lastSent)
        // The field set is stored as a list of enum names, in the set's iteration order.
        put("fields", item.fields.map { it.name }.toJsonArray())
        put("created", item.created)
        put("updated", item.updated)
    }

    /**
     * Recipients go into an array under "to" and the repeat interval by its enum name.
     */
    fun encSched(message: ScheduledMessage): JSONObject = JSONObject().apply {
        put("id", message.id)
        put("to", message.recipients.toJsonArray())
        put("name", message.name)
        put("body", message.body)
        put("at", message.sendAt)
        put("sim", message.simSlot)
        put("repeat", message.repeat.name)
    }

    fun encStar(message: StarredMessage): JSONObject = JSONObject().apply {
        put("id", message.id)
        put("thread", message.threadId)
        put("address", message.address)
        put("name", message.name)
        put("body", message.body)
        put("ts", message.timestamp)
        put("cat", message.category.name)
    }

    /**
     * Keeps one reminder per thread: any existing reminder for the same thread is removed and the
     * new one is appended at the end.
     */
    fun saveReminder(reminder: Reminder) {
        remindersStore.update { reminders -> reminders.filterNot { it.threadId == reminder.threadId } + reminder }
    }

    /**
     * An id of 0 marks a new item, which gets an id from nextId and sets created and updated to
     * the same moment. Otherwise created is kept and only updated moves. The result replaces the
     * entry with the same id in place, or goes first when no entry has that id. It is returned so
     * the caller learns the assigned id.
     */
    fun saveSavedItem(item: SavedItem): SavedItem {
        val now = System.currentTimeMillis()
        val saved = if (item.id == 0L) item.copy(id = nextId(), created = now, updated = now) else item.copy(updated = now)
        templateStore.update { items ->
            val index = items.indexOfFirst { it.id == saved.id }
            if (index >= 0) items.toMutableList().also { it[index] = saved } else listOf(saved) + items
        }
        return saved
    }

    /**
     * Returns null when no chat is stored under the normalized address.
     */
    fun getSecureChat(address: String): SecureChat? = secureChats.value[normalizeAddress(address)]

    /**
     * Builds one default reply per text from settings, in order, with ids 1, 2, 3 and so on taken
     * from the index.
     */
    fun defaultQuickReplies(): ArrayList<QuickReply> = settings().mapIndexedTo(ArrayList()) { index, text ->
        QuickReply(
            id = 1L + index,
            text = text,
            isDefault = true,
            showInChat = true,
            showInNotification = true,
            personal = false,
            instant = false
        )
    }

    /**
     * A null chat removes the entry for the address; otherwise the old entry is dropped and the
     * new chat is appended.
     */
    fun saveSecureChat(address: String, chat: SecureChat?) {
        synchronized(secureLock) {
            val key = normalizeAddress(address)
            secureChatsStore.update { chats -> chats.filterNot { it.address == key } + listOfNotNull(chat) }
        }
    }

    /**
     * Applies update to the campaign with the given id, stores the result and returns it, or
     * returns null when no campaign has that id; other campaigns pass through unchanged.
     */
    fun getBulkCampaign(campaignId: Long, update: (BulkCampaign) -> BulkCampaign): BulkCampaign? = synchronized(campaignLock) {
        // Set inside the update lambda when the matching campaign is found, and left null
        // otherwise.
        var updated: BulkCampaign? = null
        bulkCampaignsStore.update { campaigns ->
            campaigns.map { if (it.id == campaignId) update(it).also { result -> updated = result } else it }
        }
        updated
    }

    /**
     * transform receives the thread's current prefs, or null when there are none, and its result
     * replaces them; the pair moves to the end of the list.
     */
    fun updateThreadPrefs(threadId: Long, transform: (ThreadPrefs?) -> ThreadPrefs) {
        threadPrefsStore.update { prefs ->
            val current = prefs.firstOrNull { it.first == threadId }?.second
            prefs.filterNot { it.first == threadId } + (threadId to transform(current))
        }
    }

    /**
     * The value is trimmed first, and any rule with the same type and trimmed value is dropped, so
     * adding " 123 " twice leaves one rule. The new rule, with a fresh id and count 0, goes first.
     */
    fun addBlockRule(type: BlockRuleType, value: String): BlockRule {
        val rule = BlockRule(id = nextId(), type = type, value = value.trim(), count = 0)
        blockRulesStore.update { rules -> listOf(rule) + rules.filterNot { it.type == type && it.value == rule.value } }
        return rule
    }

    /**
     * The stored copy gets a fresh id, so any id on the passed message is not kept.
     */
    fun blockMessage(message: BlockedMessage) {
        blockedMessagesStore.update { messages -> listOf(message.copy(id = nextId())) + messages }
        // Count the hit on the rule that blocked the message
        if (message.ruleId > 0L) {
            // An id that matches no rule leaves the rules unchanged.
            blockRulesStore.update { rules ->
                rules.map { if (it.id == message.ruleId) it.copy(count = it.count + 1) else it }
            }
        }
    }

    /**
     * Items go in front in the given order, and their ids are not checked against the existing
     * trash.
     */
    fun moveToTrash(items: List<TrashItem>) {
        trashStore.update { trash -> items + trash }
    }

    /**
     * Ids of 0 or less, and ids already stored, are ignored.
     */
    fun rememberSecureId(messageId: Long) {
        if (messageId > 0L && !secureIdsStore.items().contains(messageId)) {
            // New ids are appended, so takeLast keeps the 20000 most recent and drops the oldest.
            secureIdsStore.update { (it + messageId).takeLast(20000) }
        }
    }

    /**
     * Each id is at least one more than the last and never below the current clock times 1000.
     * With the counter at 5000 and the clock giving 4000, the next id is 5001; with the clock at
     * 9000, it is 9000.
     */
    fun nextId(): Long = idCounter.updateAndGet { (it + 1L).coerceAtLeast(System.currentTimeMillis() * 1000) }

    /**
     * A negative retention turns purging off. For 30 days the cutoff is now minus 2,592,000,000
     * ms. An item deleted exactly at the cutoff is kept, and 0 days removes everything deleted
     * before now.
     */
    fun purgeTrashOlderThan(prefs: UserPreferences, now: Long): Unit {
        val days = prefs.trashRetentionDays
        if (days < 0) return
        val cutoff = now - days * 86400000L
        trashStore.update { items -> items.filter { it.deletedAt >= cutoff } }
    }

    /**
     * Uses the same insert-or-replace as saveSavedItem, but without timestamps: id 0 gets a new
     * id, a known id is replaced in place and an unknown one goes first.
     */
    fun saveContactGroup(group: CustomCategory): CustomCategory {
        val saved = if (group.id == 0L) group.copy(id = nextId()) else group
        contactGroupsStore.update { groups ->
            val index = groups.indexOfFirst { it.id == saved.id }
            if (index >= 0) groups.toMutableList().also { it[index] = saved } else listOf(saved) + groups
        }
        return saved
    }

    /**
     * Keeps one draft per thread, appended at the end; an empty text is stored like any other.
     */
    fun setDraft(text: String, threadId: Long) {
        draftsStore.update { drafts -> drafts.filterNot { it.threadId == threadId } + Draft(threadId, text) }
    }

    /**
     * id 0 gets a fresh id and puts the rule first. An existing rule, built-in ones included, is
     * replaced in place, so it keeps its position, while its hits and lastHit become whatever the
     * passed rule carries.
     */
    fun saveFilterRule(rule: FilterRule): FilterRule {
        val saved = if (rule.id == 0L) rule.copy(id = nextId()) else rule
        filterRulesStore.update { rules ->
            val index = rules.indexOfFirst { it.id == saved.id }
            if (index >= 0) rules.toMutableList().also { it[index] = saved } else listOf(saved) + rules
        }
        return saved
    }
}
