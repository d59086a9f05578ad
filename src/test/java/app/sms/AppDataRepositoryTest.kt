/*
 * Checks that what AppDataRepository keeps outlives the instance. Each test writes through one
 * repository, waits for the coroutines those writes launched under the shared job, then builds a
 * fresh repository over the same app files and compares what it loads. The reopen helper fixes
 * that order: without the join, the new repository could read the files before the writes land.
 * The cases cover user lists and per-thread settings, filter and bulk data with the built-in rules
 * seeded in front, trash retention, and encrypted stores whose plaintext must not show in the
 * files.
 */
package app.sms

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.filter.BlockRuleType
import app.filter.BlockedMessage
import app.filter.BulkTemplate
import app.filter.ChatSettings
import app.filter.ClipboardItem
import app.filter.ContactInfo
import app.filter.ConversationItem
import app.filter.CustomCategory
import app.filter.Direction
import app.filter.FilterAction
import app.filter.FilterLogEntry
import app.filter.FilterRule
import app.filter.ItemField
import app.filter.ItemType
import app.filter.MatchMode
import app.filter.MessageClassifier
import app.filter.Message
import app.filter.MessageStatus
import app.filter.NotificationSettings
import app.filter.QuickReply
import app.filter.ReferralStatus
import app.filter.Reminder
import app.filter.RepeatInterval
import app.filter.RuleCondition
import app.filter.FilterScope
import app.filter.ScheduledMessage
import app.filter.SendStatus
import app.filter.SettingsState
import app.filter.StarredMessage
import app.filter.ThreadCategory
import app.filter.WorkState
import app.filter.normalizeAddress
import app.settings.AppSettingsStore
import ir.rentalix.domain.BulkCampaign
import ir.rentalix.domain.BulkRecipient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.Hosts

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDataRepositoryTest {
    /**
     * Robolectric's application context. Its filesDir holds the store files that the encryption
     * test later reads as raw bytes.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Parent of every repository scope. reopen uses it to tell which coroutines a block started,
     * and stop cancels whatever is still running after a test.
     */
    private val job = Job()

    /**
     * Runs before every test, ahead of any repository being built.
     */
    @Before fun hosts() { Hosts.install() }

    @After fun stop() = job.cancel()

    /**
     * Each call builds a new repository and settings store over the same context, so two calls
     * share the files on disk but no in-memory state.
     */
    private fun repo() = AppDataRepository(context, CoroutineScope(job), AppSettingsStore(context))

    /** Runs block on a repository, waits for the writes it started, and opens a new one over the same files. */
    private fun reopen(repo: AppDataRepository = repo(), block: AppDataRepository.() -> Unit): AppDataRepository = runBlocking {
        // Snapshot of the job's children taken before the block runs. Subtracting it afterwards
        // leaves only the coroutines the block launched, and only those are awaited.
        val before = job.children.toSet()
        repo.block()
        (job.children.toSet() - before).joinAll()
        // The new repository is built only after the joins, so it loads from files that already
        // hold every write.
        repo()
    }

    @Test
    fun userListsSurviveNewRepository() {
        val reply = QuickReply(0, "Later", false, true, false, true, false)
        val star = StarredMessage(7, 3, "0912", "Sara", "hi", 100, ThreadCategory.PERSONAL)
        val reminder = Reminder(3, "0912", "Sara", 5000, "call", RepeatInterval.WEEKLY)
        val scheduled = ScheduledMessage(9, listOf("0912", "0935"), "Sara", "hello", 9000, 1, RepeatInterval.DAILY)
        val config = Message(4, 3, "Irancell", "apn", 20, Direction.IN, MessageStatus.RECEIVED, false, 1)
        val group = CustomCategory(0, "Work", "work", 5, listOf("0912"), listOf("meet"), NotificationSettings.NORMAL)
        // Set inside the block because saveContactGroup returns the stored group with its assigned
        // id, and the comparison after reopening needs that id.
        var groupId = 0L
        val again = reopen {
            // Appended to the loaded list. The checks below expect it last, behind a first entry
            // that is marked isDefault.
            quickRepliesStore.update { it + reply }
            setDraft("unsent", 3)
            starredStore.update { listOf(star) }
            // The lambda gets null when thread 3 has no settings yet, hence the ChatSettings()
            // fallback.
            updateThreadPrefs(3) { (it ?: ChatSettings()).copy(pinned = true, category = ThreadCategory.BANK, custom = 4) }
            saveReminder(reminder)
            // Stored as pairs but read back as a map keyed by the first element, as the ghostModes
            // check shows.
            ghostModeStore.update { listOf("3" to 10) }
            scheduledStore.update { listOf(scheduled) }
            configMessagesStore.update { listOf(config) }
            groupId = saveContactGroup(group).id
        }
        assertEquals(reply, again.quickReplies.value.last())
        assertEquals(true, again.quickReplies.value.first().isDefault)
        // Drafts are keyed by thread id, so the draft set for thread 3 comes back under key 3.
        assertEquals("unsent", again.drafts.value[3]?.body)
        assertEquals(listOf(star), again.starred.value)
        assertEquals(ChatSettings(pinned = true, category = ThreadCategory.BANK, custom = 4), again.threadPrefs.value[3])
        assertEquals(listOf(reminder), again.reminders.value)
        assertEquals(mapOf("3" to 10), again.ghostModes.value)
        assertEquals(listOf(scheduled), again.scheduled.value)
        assertEquals(listOf(config), again.configs.value)
        // The group read back is the input with only its id replaced by the one the repository
        // assigned.
        assertEquals(listOf(group.copy(id = groupId)), again.contactGroups.value)
    }

    @Test
    fun rulesAndBulkSurviveNewRepositoryAndBuiltInsAreSeeded() {
        // Saved with id 0; the repository gives it an id, which the final rule check reads back
        // from the loaded list.
        val custom = FilterRule(0, "shop", listOf(RuleCondition(FilterScope.SENDER, MatchMode.STARTS_WITH, "+98")), false, FilterAction.BLOCK, ThreadCategory.PROMO)
        val log = FilterLogEntry("+98", "win", 50, 1, null, "shop", FilterAction.BLOCK, ThreadCategory.PROMO)
        val step = BulkRecipient("0912", null, "Ali", "Rezaei", SendStatus.PENDING, 0, 0, 0)
        val campaign = BulkCampaign(11, "promo", "Hi {{name}}", listOf(step), 0, null, 1, WorkState.RUNNING, 2, 0)
        val again = reopen {
            val saved = saveFilterRule(custom)
            // Only the user's rule is left on disk; the new repository puts the built-ins back in front.
            filterRulesStore.update { listOf(saved) }
            // The same number is added twice, once padded with spaces. The checks below expect a
            // single block rule, so both forms must end up as one entry, and the second call
            // returns it.
            addBlockRule(BlockRuleType.NUMBER, " 0901 ")
            val rule = addBlockRule(BlockRuleType.NUMBER, "0901")
            // Blocking a message under that rule's id is what brings its blockedCount to 1 in the
            // check below.
            blockMessage(BlockedMessage(0, "0901", "spam", 40, rule.id))
            filterLogStore.update { listOf(log) }
            bulkTemplatesStore.update { listOf(BulkTemplate(5, "t", "body", 2, 3)) }
            bulkCampaignsStore.update { listOf(campaign) }
            // Rewrites campaign 11 through the lambda. The reopened campaign must carry the sent
            // step, with sentAt 60 and parts 1.
            getBulkCampaign(11) { it.copy(steps = listOf(step.copy(status = SendStatus.SENT, sentAt = 60, parts = 1))) }
        }
        val rules = again.filterRules.value
        // The built-in rules come first and the user's rule follows, even though only the user's
        // rule was left in the store.
        assertEquals(MessageClassifier.defaultRules() + custom.copy(id = rules.last().id), rules)
        assertEquals(1, again.blockRules.value.size)
        assertEquals(1, again.blockRules.value.single().blockedCount)
        assertEquals("spam", again.blockedMessages.value.single().body)
        assertEquals(listOf(log), again.filterLog.value)
        assertEquals(listOf(BulkTemplate(5, "t", "body", 2, 3)), again.bulkTemplates.value)
        assertEquals(campaign.copy(steps = listOf(step.copy(status = SendStatus.SENT, sentAt = 60, parts = 1))), again.bulkCampaigns.value.single())
    }

    @Test
    fun trashMovesRestoresAndPurgesByRetention() {
        // One day in milliseconds; now sits at day 100.
        val day = 86_400_000L
        val now = 100 * day
        fun item(id: Long, deletedAt: Long) = ConversationItem(id, 3, "0912", "Sara", "m$id", 10, deletedAt, Direction.OUT, ThreadCategory.BANK, false, 1, 0)
        val again = reopen {
            // Three items, deleted 40 days, 30 days and 1 day before now.
            moveToTrash(listOf(item(1, now - 40 * day), item(2, now - 30 * day), item(3, now - day)))
            // Restoring takes the item out of the trash.
            trashStore.update { trash -> trash.filterNot { it.id == 3L } }
            // With a retention of -1, the check below still finds items 1 and 2, so nothing is
            // purged in this case.
            purgeTrashOlderThan(SettingsState(trashRetentionDays = -1), now)
        }
        assertEquals(listOf(item(1, now - 40 * day), item(2, now - 30 * day)), again.trash.value)
        // With 30 days, item 1 (40 days old) is dropped. Item 2, exactly 30 days old, stays, so
        // only items strictly older than the retention go.
        val purged = reopen(again) { purgeTrashOlderThan(SettingsState(trashRetentionDays = 30), now) }
        assertEquals(listOf(item(2, now - 30 * day)), purged.trash.value)
    }

    @Test
    fun savedItemsAndSecureChatsAreEncryptedAndReadBack() {
        // Builds saved items that differ only in type, title and the card, sheba, text and postal
        // fields.
        fun item(type: ItemType, title: String, card: String = "", sheba: String = "", text: String = "", postal: String = "") =
            ClipboardItem(0, type, title, "Mellat", "Ali", card, sheba, "", text, postal, false, 0, 0, setOf(ItemField.CARD), 0, 0)
        // Saved under the international form but read back below with the local form, so
        // getSecureChat must map both forms to the same entry.
        val chat = ContactInfo(normalizeAddress("+989121234567"), ReferralStatus.ACTIVE, "pub", "priv", "peer", "key", null, 70, true)
        val saved = mutableListOf<ClipboardItem>()
        val again = reopen {
            saved += saveSavedItem(item(ItemType.BANK, "card", card = "6104337812345678"))
            saved += saveSavedItem(item(ItemType.BANK, "iban", sheba = "IR820540102680020817909002"))
            saved += saveSavedItem(item(ItemType.ADDRESS, "home", text = "Tehran, Azadi St", postal = "1234567890"))
            saveSecureChat("+989121234567", chat)
            rememberSecureId(42)
        }
        for (name in listOf("saved_items", "secure_chats")) {
            // ISO_8859_1 maps every byte to one character, so any ciphertext becomes a string
            // without decoding errors, and a plaintext substring would still be found.
            val bytes = String(context.filesDir.resolve("$name.json").readBytes(), Charsets.ISO_8859_1)
            assertFalse(bytes.contains("6104337812345678") || bytes.contains("priv"))
        }
        // The saved items come back in the reverse of their save order: the newest first.
        assertEquals(saved.reversed(), again.templates.value)
        assertEquals(chat, again.getSecureChat("09121234567"))
        assertEquals(setOf(42L), again.secureIds.value)
    }
}
