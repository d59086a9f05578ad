/*
 * One callback object maps an input value according to the integer tag fixed at construction.
 * Depending on the tag it pulls out an id or key, builds a prefixed string key, returns a changed
 * copy of a settings state, tests text against keywords, or rebuilds a set of conditions. Each
 * branch casts the input to the type it expects, so a tag paired with the wrong input type throws
 * ClassCastException. The tag is the only state, so one instance per tag can be reused freely.
 */
package app.ui

import ir.rentalix.domain.BulkCampaign as BackupEntry
import app.filter.BackupGroup
import app.filter.BlockedMessage
import app.filter.BulkTemplate
import app.filter.ChatSettings
import app.filter.Conversation
import app.filter.ConversationItem
import model.SearchHit as ConversationWithMessage
import app.filter.FilterRule as EntryItem
import app.filter.FilterScope
import app.filter.LinkVerdict
import app.filter.MatchMode
import app.filter.NumeralScript
import app.filter.PhoneNumbers2
import app.filter.StarredMessage
import app.filter.RuleCondition
import app.filter.ScheduledMessage
import app.filter.SettingsState
import app.sort.SortItem as SortEntry
import app.state.ExcludeSet

/** Shared lambda implementation; [tag] selects which mapping is applied to the input. */
class SwitchMapper(val tag: Int) : (Any?) -> Any? {
    /**
     * Every branch returns from inside the when, and any tag above 28 falls to the else branch.
     */
    override fun invoke(input: Any?): Any? {
        when (tag) {
            0 -> { val b: BulkTemplate = input as BulkTemplate; return b.id }
            // ifBlank also treats a name made only of whitespace as blank, so the address is used
            // in that case.
            1 -> { val e: BackupFileInfo = input as BackupFileInfo; return e.name.orEmpty().ifBlank { e.address } }
            2 -> { val e: BackupEntry = input as BackupEntry; return e.id }
            3 -> { val e: BackupEntry = input as BackupEntry; return e.id }
            4 -> { val w: IndexedValue<*> = input as IndexedValue<*>; return w.index }
            5 -> { val f: BackupFileInfo = input as BackupFileInfo; return f.normalizedAddress() }
            6 -> {
                val item: ListItem = input as ListItem
                // A message row with id 42 gets the key "m42", and the suggestion row always gets
                // "sugg".
                val key = when (item) {
                    is TextItem -> item.text
                    is MessageInfo -> "m" + item.message.id
                    SuggestionItem -> "sugg"
                }
                return key
            }
            // copy() with no arguments gives a new, equal instance, and its property values are
            // copied shallowly.
            7 -> { val c: ChatSettings = input as ChatSettings; return c.copy() }
            8 -> { val g: BackupGroup = input as BackupGroup; return g.id }
            // If there is no message, the negated thread id is used instead, so thread 7 gives
            // "-7-7", while message 42 in thread 7 gives "42-7".
            9 -> { val v: ConversationWithMessage = input as ConversationWithMessage; val (conversation, message) = v; return "${message?.id ?: -conversation.threadId}-${conversation.threadId}" }
            10 -> { val g: BackupGroup = input as BackupGroup; return g.id }
            // The state transitions here and in branches 23, 24 and else change one field through
            // copy and leave all the others as they were.
            11 -> { val s: SettingsState = input as SettingsState; return s.copy(reloadRequested = true) }
            12 -> { val s: ScheduledMessage = input as ScheduledMessage; return s.id }
            13 -> { val i: EntryItem = input as EntryItem; return i.id }
            14 -> { val m: BlockedMessage = input as BlockedMessage; return m.id }
            15 -> { val r: StarredMessage = input as StarredMessage; return r.id }
            16 -> { val c: ConversationItem = input as ConversationItem; return c.threadId }
            // The match is a case-insensitive substring test, so a keyword "ab" matches the text
            // "xAByz". An empty keyword list gives false.
            17 -> { val s: StarredMessage = input as StarredMessage; val addressKeywords = AddressKeywords.addressKeywords; return addressKeywords.isNotEmpty() && addressKeywords.any { keyword -> s.body.contains(keyword as String, ignoreCase = true) } }
            // Rebuilds rule conditions from a flat list of (scope, mode, value) triples.
            18 -> { val tuples: List<*> = input as List<*>; return ExcludeSet().apply { addAll(tuples.chunked(3).map { tuple -> val parts: List<Any> = tuple as List<Any>; RuleCondition(FilterScope.valueOf(parts[0] as String), MatchMode.valueOf(parts[1] as String), parts[2] as String) }) } }
            // The prefixes keep these keys apart even when ids are equal: group 5 gives "c5",
            // while thread 5 gives "p5" or "o5".
            19 -> { val g: BackupGroup = input as BackupGroup; return "c${g.id}" }
            20 -> { val conversation: Conversation = input as Conversation; return "p${conversation.threadId}" }
            21 -> { val conversation: Conversation = input as Conversation; return "o${conversation.threadId}" }
            // A group with no members formats an empty string instead of the first member.
            22 -> { val g: BackupGroup = input as BackupGroup; return g.name + ": " + PhoneNumbers2.formatNumber(g.numbers.firstOrNull().orEmpty()) }
            23 -> { val s: SettingsState = input as SettingsState; return s.copy(activeDialog = null) }
            24 -> { val s: SettingsState = input as SettingsState; return s.copy(enabled = !s.enabled) }
            25 -> { val l: LinkVerdict = input as LinkVerdict; return l.host }
            26 -> { val g: BackupGroup = input as BackupGroup; return g.name }
            // The cast throws if the key does not implement Comparable.
            27 -> { val entry: SortEntry = input as SortEntry; return entry.key as Comparable<*> }
            28 -> { val entry: SortEntry = input as SortEntry; return entry.rank as Comparable<*> }
            else -> { val s: SettingsState = input as SettingsState; return s.copy(numeralScript = NumeralScript.LATIN) }
        }
    }
}
