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
import app.filter.Beneficiary
import app.filter.BlockRule
import app.filter.BlockRuleType
import app.filter.BlockedMessage
import app.filter.RuleCategory as BuiltInFilter
import ir.rentalix.domain.BulkCampaign
import ir.rentalix.domain.BulkRecipient
import app.filter.BulkTemplate
import app.filter.SmsCategories.iconNames as CONTACT_GROUP_ICONS
import app.filter.CustomCategory
import app.filter.Direction
import app.filter.Draft
import app.filter.FilterScope
import app.filter.FilterAction
import app.filter.FilterLogEntry
import app.filter.FilterRule
import app.filter.ItemField
import app.filter.ItemType
import app.filter.MatchMode
import app.filter.Message
import app.filter.MessageClassifier
import app.filter.MessageStatus
import app.filter.NotificationSettings as NotifyMode
import app.filter.QuickReply
import app.filter.ReferralStatus
import app.filter.Reminder
import app.filter.RepeatInterval
import app.filter.RuleCondition
import app.filter.ClipboardItem as SavedItem
import app.filter.ScheduledMessage
import app.filter.SendStatus
import app.filter.ContactInfo as SecureChat
import app.filter.StarredMessage
import app.filter.ThreadCategory
import app.filter.ChatSettings as ThreadPrefs
import app.filter.ConversationItem as TrashItem
import app.filter.SettingsState as UserPreferences
import app.filter.WorkState
import app.filter.SettingsState
import app.filter.normalizeAddress
import app.io.string
import app.io.toJsonArray
import app.io.toStringList
import app.settings.AppSettingsStore
import app.storage.DataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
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
    val templateStore = DataStore(context, "saved_items", scope, ::encSaved, ::decSaved, cipher = KeystoreCipher("rentalix_saved"))
    @JvmField val bulkTemplatesStore = DataStore(context, "bulk_templates", scope, ::encBulkTemplate, ::decBulkTemplate)
    val bulkCampaignsStore = DataStore(context, "bulk_campaigns", scope, ::encBulk, ::decBulk)
    val beneficiariesStore = DataStore(context, "beneficiaries", scope, { b: Beneficiary -> JSONObject().put("id", b.id).put("address", b.address).put("enabled", b.enabled) },
        { json: JSONObject -> Beneficiary(json.getLong("id"), json.optString("address"), json.optBoolean("enabled", true)) })
    val secureChatsStore = DataStore(context, "secure_chats", scope, ::encSecure, ::decSecure, cipher = KeystoreCipher("rentalix_secure"))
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
    val bulkCampaigns = bulkCampaignsStore.flow; val beneficiaries = beneficiariesStore.flow
    /** Start times of scheduled campaigns; BulkSendWorker drops one at its campaign's first send. */
    val scheduledStarts = MutableStateFlow(emptySet<Long>())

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
    val campaignLock = Any()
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
        createdAt = json.optLong("created")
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
                    scope = item.string("field").let { name -> FilterScope.values().firstOrNull { it.name == name } } ?: FilterScope.BODY,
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
        lastHitAt = json.optLong("last")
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
        blockedCount = json.optInt("count")
    )

    /**
     * Field names that match no ItemField entry are dropped by mapNotNull, and repeated names
     * collapse in the set, so ["A", "A", "X"] with only A defined decodes to {A}.
     */
    fun decSaved(json: JSONObject): SavedItem = SavedItem(
        id = json.getLong("id"),
        type = json.string("type").let { name -> ItemType.values().firstOrNull { it.name == name } } ?: ItemType.PLAIN_TEXT,
        title = json.optString("title"),
        bank = json.optString("bank"),
        holder = json.optString("holder"),
        cardNumber = json.optString("card"),
        sheba = json.optString("sheba"),
        account = json.optString("account"),
        text = json.optString("content"),
        postalCode = json.optString("postal"),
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
        put("created", template.createdAt)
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
        put("last", rule.lastHitAt)
        // Conditions are written as an array of field, mode and value objects, in the rule's
        // order.
        val conds = JSONArray()
        for (condition in rule.conditions) {
            val item = JSONObject()
            item.put("field", condition.scope.name)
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
        put("count", rule.blockedCount)
    }

    fun encSaved(item: SavedItem): JSONObject = JSONObject().apply {
        put("id", item.id)
        put("type", item.type.name)
        put("title", item.title)
        put("bank", item.bank)
        put("holder", item.holder)
        put("card", item.cardNumber)
        put("sheba", item.sheba)
        put("account", item.account)
        put("content", item.text)
        put("postal", item.postalCode)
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

    fun encBlocked(message: BlockedMessage): JSONObject = JSONObject().apply {
        put("id", message.id)
        put("address", message.address)
        put("body", message.body)
        put("ts", message.timestamp)
        put("rule", message.ruleId)
    }

    fun decBlocked(json: JSONObject): BlockedMessage = BlockedMessage(
        id = json.getLong("id"),
        address = json.getString("address"),
        body = json.getString("body"),
        timestamp = json.getLong("ts"),
        ruleId = json.optLong("rule")
    )

    fun encTrash(item: TrashItem): JSONObject = JSONObject().apply {
        put("id", item.id)
        put("thread", item.threadId)
        put("address", item.address)
        put("name", item.name)
        put("body", item.body)
        put("ts", item.timestamp)
        put("deleted", item.deletedAt)
        put("dir", item.direction.name)
        put("cat", item.category.name)
        put("whole", item.whole)
        put("count", item.count)
        put("sim", item.sim)
    }

    /**
     * id, address, body, ts and deleted are required; a missing thread reads as 0, count as 1,
     * sim as -1, and an unknown direction or category as IN and PERSONAL.
     */
    fun decTrash(json: JSONObject): TrashItem = TrashItem(
        id = json.getLong("id"),
        threadId = json.optLong("thread"),
        address = json.getString("address"),
        name = json.optString("name"),
        body = json.getString("body"),
        timestamp = json.getLong("ts"),
        deletedAt = json.getLong("deleted"),
        direction = json.string("dir").let { name -> Direction.values().firstOrNull { it.name == name } } ?: Direction.IN,
        category = json.string("cat").let { name -> ThreadCategory.values().firstOrNull { it.name == name } } ?: ThreadCategory.PERSONAL,
        whole = json.optBoolean("whole"),
        count = json.optInt("count", 1),
        sim = json.optInt("sim", -1)
    )

    fun encConfig(message: Message): JSONObject = JSONObject().apply {
        put("id", message.id)
        put("thread", message.threadId)
        put("address", message.address)
        put("body", message.body)
        put("ts", message.timestamp)
        put("dir", message.direction.name)
        put("status", message.status.name)
        put("read", message.read)
        put("sim", message.subId)
    }

    fun decConfig(json: JSONObject): Message = Message(
        id = json.getLong("id"),
        threadId = json.optLong("thread"),
        address = json.getString("address"),
        body = json.getString("body"),
        timestamp = json.getLong("ts"),
        direction = json.string("dir").let { name -> Direction.values().firstOrNull { it.name == name } } ?: Direction.IN,
        status = json.string("status").let { name -> MessageStatus.values().firstOrNull { it.name == name } } ?: MessageStatus.RECEIVED,
        read = json.optBoolean("read", true),
        subId = json.optInt("sim", -1)
    )

    /**
     * The thread id goes beside the prefs; a null category or custom category id is written as
     * JSON null so the key stays present.
     */
    fun encPrefs(entry: Pair<Long, ThreadPrefs>): JSONObject = JSONObject().apply {
        val prefs = entry.second
        put("thread", entry.first)
        put("pinned", prefs.pinned)
        put("muted", prefs.muted)
        put("archived", prefs.archived)
        put("sim", prefs.sim)
        put("cat", prefs.category?.name ?: JSONObject.NULL)
        put("custom", prefs.custom ?: JSONObject.NULL)
        put("safe", prefs.safe)
    }

    /**
     * thread is required; missing flags read as false, a missing sim as -1, and an unknown
     * category as null.
     */
    fun decPrefs(json: JSONObject): Pair<Long, ThreadPrefs> = json.getLong("thread") to ThreadPrefs(
        pinned = json.optBoolean("pinned"),
        muted = json.optBoolean("muted"),
        archived = json.optBoolean("archived"),
        sim = json.optInt("sim", -1),
        category = json.string("cat")?.let { name -> ThreadCategory.entries.firstOrNull { it.name == name } },
        custom = if (json.isNull("custom")) null else json.optLong("custom"),
        safe = json.optBoolean("safe")
    )

    fun encDraft(draft: Draft): JSONObject = JSONObject().apply {
        put("thread", draft.threadId)
        put("body", draft.body)
        put("updated", draft.updatedAt)
    }

    fun decDraft(json: JSONObject): Draft = Draft(json.getLong("thread"), json.optString("body"), json.optLong("updated"))

    /**
     * A thread key and its minutes, under the keys the backup restore reads back.
     */
    fun encGhost(entry: Pair<String, Int>): JSONObject = JSONObject().put("key", entry.first).put("minutes", entry.second)

    fun decGhost(json: JSONObject): Pair<String, Int> = json.getString("key") to json.optInt("minutes")

    fun encLog(entry: FilterLogEntry): JSONObject = JSONObject().apply {
        put("address", entry.address)
        put("body", entry.body)
        put("ts", entry.timestamp)
        put("rule", entry.ruleId)
        put("builtIn", entry.builtIn?.name ?: JSONObject.NULL)
        put("ruleName", entry.ruleName)
        put("action", entry.action.name)
        put("cat", entry.category.name)
    }

    fun decLog(json: JSONObject): FilterLogEntry = FilterLogEntry(
        address = json.optString("address"),
        body = json.optString("body"),
        timestamp = json.getLong("ts"),
        ruleId = json.optLong("rule"),
        builtIn = json.string("builtIn")?.let { name -> BuiltInFilter.entries.firstOrNull { it.name == name } },
        ruleName = json.optString("ruleName"),
        action = json.string("action").let { name -> FilterAction.values().firstOrNull { it.name == name } } ?: FilterAction.BLOCK,
        category = json.string("cat").let { name -> ThreadCategory.values().firstOrNull { it.name == name } } ?: ThreadCategory.PROMO
    )

    /**
     * The recipients go in order into an array under "steps"; the optional times and template id
     * are written as JSON null when absent.
     */
    fun encBulk(campaign: BulkCampaign): JSONObject = JSONObject().apply {
        put("id", campaign.id)
        put("name", campaign.name)
        put("body", campaign.body)
        put("sim", campaign.simSlot)
        put("next", campaign.nextRunAt ?: JSONObject.NULL)
        put("created", campaign.createdAt)
        put("state", campaign.state.name)
        put("template", campaign.templateId ?: JSONObject.NULL)
        put("done", campaign.doneAt)
        put("resume", campaign.resumeAt ?: JSONObject.NULL)
        val steps = JSONArray()
        for (step in campaign.steps) {
            val item = JSONObject()
            item.put("number", step.number)
            item.put("label", step.label ?: JSONObject.NULL)
            item.put("first", step.firstName)
            item.put("last", step.lastName)
            item.put("status", step.status.name)
            item.put("sent", step.sentAt)
            item.put("delivered", step.deliveredAt)
            item.put("retries", step.retries)
            item.put("parts", step.parts)
            item.put("id", step.id)
            steps.put(item)
        }
        put("steps", steps)
    }

    fun decBulk(json: JSONObject): BulkCampaign = BulkCampaign(
        id = json.getLong("id"),
        name = json.optString("name"),
        body = json.optString("body"),
        steps = json.optJSONArray("steps")?.let { array ->
            (0 until array.length()).map { index ->
                val item = array.getJSONObject(index)
                // A recipient with an unknown status is sent again, as PENDING.
                BulkRecipient(
                    number = item.getString("number"),
                    label = item.string("label"),
                    firstName = item.optString("first"),
                    lastName = item.optString("last"),
                    status = item.string("status").let { name -> SendStatus.values().firstOrNull { it.name == name } } ?: SendStatus.PENDING,
                    sentAt = item.optLong("sent"),
                    deliveredAt = item.optLong("delivered"),
                    retries = item.optInt("retries"),
                    parts = item.optInt("parts"),
                    id = item.optLong("id")
                )
            }
        } ?: emptyList(),
        simSlot = json.optInt("sim", -1),
        nextRunAt = if (json.isNull("next")) null else json.optLong("next"),
        createdAt = json.optLong("created"),
        // An unknown state loads as PAUSED, so nothing is sent until the campaign is resumed.
        state = json.string("state").let { name -> WorkState.values().firstOrNull { it.name == name } } ?: WorkState.PAUSED,
        templateId = if (json.isNull("template")) null else json.optLong("template"),
        doneAt = json.optLong("done"),
        resumeAt = if (json.isNull("resume")) null else json.optLong("resume")
    )

    /**
     * The key fields are left out when null, and decSecure reads absent ones back as null.
     */
    fun encSecure(chat: SecureChat): JSONObject = JSONObject().apply {
        put("peer", chat.address)
        put("state", chat.status.name)
        put("since", chat.requestedAt)
        put("verified", chat.verified)
        put("trial", chat.trial)
        chat.privateKey?.let { put("myPrivate", it) }
        chat.publicKey?.let { put("myPublic", it) }
        chat.peerKey?.let { put("peerPublic", it) }
        chat.displayName?.let { put("key", it) }
        chat.nickname?.let { put("previousKey", it) }
    }

    /**
     * A record without a peer decodes to null, which the store drops; a missing or unknown state
     * reads as INVITED.
     */
    fun decSecure(json: JSONObject): SecureChat? = json.optString("peer").takeIf { it.isNotEmpty() }?.let { peer ->
        SecureChat(
            address = peer,
            status = json.string("state").let { name -> ReferralStatus.values().firstOrNull { it.name == name } } ?: ReferralStatus.INVITED,
            publicKey = json.string("myPublic"),
            privateKey = json.string("myPrivate"),
            peerKey = json.string("peerPublic"),
            displayName = json.string("key"),
            nickname = json.string("previousKey"),
            requestedAt = json.optLong("since"),
            verified = json.optBoolean("verified"),
            trial = json.optBoolean("trial")
        )
    }

    /**
     * id, to, body and at are required; a missing name reads as empty, sim as -1 and an unknown
     * repeat as NONE.
     */
    fun decSched(json: JSONObject): ScheduledMessage = ScheduledMessage(
        id = json.getLong("id"),
        recipients = json.getJSONArray("to").toStringList(),
        name = json.optString("name"),
        body = json.getString("body"),
        sendAt = json.getLong("at"),
        simSlot = json.optInt("sim", -1),
        repeat = json.string("repeat").let { name -> RepeatInterval.values().firstOrNull { it.name == name } } ?: RepeatInterval.NONE
    )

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
        val rule = BlockRule(id = nextId(), type = type, value = value.trim(), blockedCount = 0)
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
                rules.map { if (it.id == message.ruleId) it.copy(blockedCount = it.blockedCount + 1) else it }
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
    fun purgeTrashOlderThan(prefs: SettingsState, now: Long): Unit {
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
     * Keeps one draft per thread, appended at the end; an empty text clears the thread's draft.
     */
    fun setDraft(text: String, threadId: Long) {
        draftsStore.update { drafts -> drafts.filterNot { it.threadId == threadId } + listOfNotNull(Draft(threadId, text).takeIf { text.isNotEmpty() }) }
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

    /** Each thread's note, the one kept with its reminder; threads whose reminder has no note are left out. */
    val notes = reminders.map { list -> list.filter { it.note.isNotEmpty() }.associate { it.threadId to it.note } }

    /** Counts one more send of a saved item, remembering the fields chosen for it when given. */
    fun updateSelection(item: SavedItem, fields: Set<ItemField>?) { saveSavedItem(item.copy(sentCount = item.sentCount + 1, lastSent = System.currentTimeMillis(), fields = fields ?: item.fields)) }
}
