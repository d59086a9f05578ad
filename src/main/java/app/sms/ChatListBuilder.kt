/*
 * Builds one conversation row from a thread's messages by sorting them by date, resolving the
 * display name and saved state, and then reusing or recomputing a cached classification keyed on
 * every input to it. A classification is a folder from a kind-less rule or the SmsClassifier,
 * a matching custom category, and the highest link risk. The cached entry lives in
 * session.cachedThreads per thread id and is replaced whenever its SortKey differs. Per-thread
 * ChatSettings then override folder, custom category, pin, mute and hidden state, and offline mode
 * reads these from ChatFlags instead.
 */
package app.sms

import app.filter.ChatSettings
import app.filter.Conversation
import app.filter.CustomCategory
import app.filter.Direction
import app.filter.FilterRule
import app.filter.Language
import app.filter.Message
import app.filter.MessageClassifier
import app.filter.RiskLevel
import app.filter.RuleCategory
import app.filter.FilterAction
import app.filter.PhoneNumbers2
import app.filter.Database
import app.filter.analyzeBody
import app.filter.startsWithMarker
import app.filter.SmsClassifier
import app.filter.ThreadCategory
import app.sms.SampleRecords as ChatFlags

// Turns one thread of messages into one conversation row, reusing the cached
// classification while its inputs stay the same.
class ChatListBuilder(
    private val session: SmsSyncManager,
    private val chatTitles: Map<Long, String>,
    private val overrides: Map<Long, ChatSettings>,
    private val rules: ArrayList<FilterRule>,
    private val trustSmsFilter: Boolean,
    private val contacts: List<CustomCategory>,
    private val opts: PhishConfig,
    private val pinnedThreads: Set<Long>,
) : (Long, List<Message>) -> Conversation {
    override fun invoke(threadId: Long, msgs: List<Message>): Conversation {
        val sorted = msgs.sortedBy { it.timestamp }
        // msgs must not be empty, since last() throws on an empty list.
        val latest = sorted.last()
        // Addresses that share a normalized number collapse to their first occurrence; an address
        // that normalizes to empty is compared as written.
        val numbers = sorted.map { it.address }.filter { it.isNotBlank() }.distinctBy { PhoneNumbers2.normalize(it).ifEmpty { it } }
        val largest = numbers.firstOrNull() ?: ""

        // 1) Look up the saved title for the thread's first number.
        val look = if (session.offlineFlag.value) chatTitles[threadId] else session.remoteGateway.nameFor(largest)
        val name = look ?: (if (session.offlineFlag.value) chatTitles[threadId] else null) ?: PhoneNumbers2.formatNumber(largest)
        // Online, any found name marks the thread as saved; offline, the flag comes from the
        // matching ChatFlags record and is false when none exists.
        val saved = if (look == null) false else if (session.offlineFlag.value) ChatFlags.sampleRecords.find { it.id == threadId }?.flagged ?: false else true
        val isContact = saved

        // 2) Settings kept for this thread, or none.
        val settings = overrides[threadId]
        val incoming = sorted.filter { it.direction == Direction.IN }
        // Only the last five incoming bodies feed classification, keyword matching and link risk.
        val inBody = incoming.takeLast(5).map { it.body }

        // The key holds every input the cached classification depends on, so an equal key means
        // the stored result is still valid.
        val key = SortKey(largest, name, inBody, isContact, rules, trustSmsFilter, contacts, opts)
        // On a miss or a changed key, the classification is recomputed and stored for the next
        // call.
        val entry = session.cachedThreads[threadId]?.takeIf { it.account == key } ?: run {
            val recent = inBody.reversed()
            // An enabled rule without a kind may decide the category from the newest bodies.
            val ruleFolder = if (trustSmsFilter && !saved) {
                // Rules are tested only against the three newest incoming bodies, and block rules
                // never choose a folder.
                val newest = recent.take(3)
                rules.firstOrNull { rule ->
                    rule.enabled && rule.builtIn == null && rule.action != FilterAction.BLOCK && newest.any { MessageClassifier.ruleMatches(rule, largest, it) }
                }?.category
            } else null
            val threadFolder = ruleFolder ?: run {
                val guessed = SmsClassifier.classify(largest, name, recent, saved)
                // For example, a guessed category tied to a RuleCategory falls back to SERVICE for a
                // valid number, or PERSONAL otherwise, unless an enabled rule of that kind exists
                // and rules are trusted.
                val kind = RuleCategory.entries.firstOrNull { it.name == guessed.name }
                // A guessed kind stays only when an enabled rule of that kind is trusted.
                if (kind != null && !(trustSmsFilter && rules.any { it.builtIn == kind && it.enabled })) {
                    if (PhoneNumbers2.isValidNumber(largest)) ThreadCategory.SERVICE else ThreadCategory.PERSONAL
                } else guessed
            }
            // The first custom category wins if one of its numbers matches the sender or a
            // non-blank keyword appears in a recent body after both are normalized.
            val matchedId = contacts.firstOrNull { category ->
                category.contacts.any { PhoneNumbers2.sameNumber(it, largest) } ||
                    category.keywords.any { keyword ->
                        !keyword.isBlank() && inBody.any { body ->
                            Database.normalizeText(body).contains(Database.normalizeText(keyword.trim()), ignoreCase = true)
                        }
                    }
            }?.id
            // The risk is the maximum over bodies by RiskLevel order, and it is NORMAL when there
            // are no incoming bodies or link risk is off.
            val risk = if (opts.enabled) inBody.map { body -> analyzeBody(largest, body, look != null, opts.trusted, opts.reported, opts.apk).risk }.maxOrNull() ?: RiskLevel.NORMAL else RiskLevel.NORMAL
            SyncRequest(key, threadFolder, matchedId, risk).also { session.cachedThreads[threadId] = it }
        }
        val manual = settings?.category != null
        // A category saved in settings overrides the classified folder.
        val folder = settings?.category ?: entry.folder

        // 3) Everything the banner shows and the tabs test.
        val realNumber = largest.any { it.isLetter() }
        // An encrypted latest body is replaced by a lock label in the app language.
        val body = run { val b0 = latest.body; if (b0.contains("KEY1:") || startsWithMarker(b0)) (if (session.appData.settings.state.value.language == Language.FA) "\uD83D\uDD12 گفتگوی رمزنگاری\u200cشده" else "\uD83D\uDD12 Encrypted chat") else b0 }
        val ownSnippet = latest.direction == Direction.OUT
        val sendState = latest.status
        val at = latest.timestamp
        // Only unread incoming messages count.
        val count = sorted.count { it.direction == Direction.IN && !it.read }
        val pinned = settings?.pinned ?: if (session.offlineFlag.value) threadId in ChatFlags.pinnedIds else false
        val loved = settings?.muted ?: if (session.offlineFlag.value) threadId in ChatFlags.starredIds else false
        val goodbye = settings?.archived ?: false
        // The SIM slot comes from the newest incoming message, else the newest message.
        val withSim = (incoming.lastOrNull() ?: latest).subId

        // For example, a sender that is not an Iranian mobile and whose folder is BANK is false; a
        // PROMO sender is false only when its number is valid.
        val maySent = !(!PhoneNumbers2.isIranMobile(largest) && (realNumber || folder == ThreadCategory.BANK || folder == ThreadCategory.OTP || ((folder == ThreadCategory.PROMO || folder == ThreadCategory.OPERATOR || folder == ThreadCategory.BILLS) && PhoneNumbers2.isValidNumber(largest))))

        // A custom category the user picked counts only while it still exists.
        val customId = settings?.custom?.takeIf { id -> contacts.any { it.id == id } } ?: entry.threadId
        // A manually set category clears the link risk.
        val filter = if (manual) RiskLevel.NORMAL else entry.filter
        // The last flag is true when any message id in this thread is in pinnedThreads.
        return Conversation(threadId, numbers, name, body, ownSnippet, sendState,
            at, count, folder, pinned, loved, goodbye, withSim, maySent, isContact,
            customId, filter, manual, pinnedThreads.isNotEmpty() && sorted.any { it.id in pinnedThreads })
    }
}
