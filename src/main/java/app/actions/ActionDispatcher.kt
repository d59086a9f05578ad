/*
 * Runs one of many small UI callbacks, picked by an integer kind, on three captured values that
 * each branch casts to the types it expects. Most branches update Compose MutableState holders,
 * call a captured navigation or result lambda with a computed argument, or launch work in a
 * coroutine scope. A dispatcher with a given kind must be built with values of exactly the types
 * that branch casts to, or invoke fails with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Anchor
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import app.ui.Tag as ActivityHost
import app.ui.AppStrings
import app.ui.BulkPick
import app.ui.ChatLinks
import app.ui.ChatSendJob
import app.ui.ConversationViewModel
import app.ui.DraftEditor
import app.ui.BackupViewModel as FormViewModel
import app.ui.MessagesViewModel2
import app.ui.NavTab
import app.ui.Recipient
import app.ui.ResetFlagAction
import app.ui.SearchFilters
import app.ui.SmsSettingsViewModel
import app.ui.SuspendActionLambda
import app.ui.ChatRepository as SyncController
import app.ui.addRecipientIfAbsent
import app.ui.readEnabled
import app.ui.setBooleanState
import app.ui.setToggleValue
import ir.rentalix.domain.BulkCampaign as BackupEntry
import app.filter.BackupGroup
import app.filter.BackupInfo
import app.filter.Beneficiary
import app.filter.BlockRuleType
import app.filter.BulkTemplate
import app.filter.Conversation
import app.filter.GeoPoint
import app.filter.MatchMode
import app.filter.NotificationSettings
import app.filter.PhoneNumbers2
import app.filter.RuleCondition
import app.filter.ScheduleOption
import app.filter.ScheduledMessage
import app.filter.SearchCategory
import app.bridge.IdFilterFunction
import ir.rentalix.app.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

/** Runs one of several captured actions, chosen by [kind], on its three captured values. */
internal class ActionDispatcher(
    val first: Any?, val second: Any?, val third: Any?, val kind: Int,
) : () -> Any? {
    /**
     * Always builds a kind-0 dispatcher from the first three arguments; the fourth is not stored.
     */
    constructor(target: ComposerImpl, changes: c1.a_2, slots: b1.v2_2, reference: b1.k1_2) : this(target, changes, slots, 0)

    /**
     * Branches that produce a value return it directly; all other branches fall through to the
     * final Unit.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val c = first as ComposerImpl
                val v = second as c1.a_2
                val error = third as b1.v2_2
                // The adapter field, the three fields of c and the adapter flag are each saved,
                // replaced, then restored by nested finally blocks in the reverse order they were
                // changed.
                val eventAdapter = c.M
                val oldAsD1 = eventAdapter.b
                try {
                    eventAdapter.b = v
                    val toKeep = c.G
                    val currentListener = c.o
                    val currentRemoteState = c.v
                    c.o = null
                    c.v = null
                    try {
                        c.G = error
                        val savedFlag = eventAdapter.e
                        try {
                            eventAdapter.e = false
                            // this path always ends in a NullPointerException
                            throw NullPointerException()
                        } finally { eventAdapter.e = savedFlag }
                    } finally { c.G = toKeep; c.o = currentListener; c.v = currentRemoteState }
                } finally { eventAdapter.b = oldAsD1 } }
            1 -> {
                // When c is null the adjustment on row is skipped and the lists are built from row
                // as it stands.
                val c = first as Anchor?; val row = second as SlotWriter; val listener = third as c1.k0_2; if (c != null) row.a(row.c(c) - row.t)
                val begin: List<*> = a.a_2.k(row, null, row.t, null)
                // The last element of the first list supplies the index used to fetch the second
                // list.
                val endAfter = begin.lastOrNull() as m1.a_2?
                val endIndex = endAfter?.a
                var end: List<*> = listener.f(endIndex)
                // The head of the second list is replaced by a fresh entry carrying that index, so
                // with begin ending in an element whose a is 5 and end [p, q], the result is begin
                // + [entry(null, 5), q].
                if (endIndex != null && end.isNotEmpty()) {
                    val stashedEnd = end.drop(1)
                    end = listOf(m1.a_2(null, endIndex)) + stashedEnd
                }
                return begin + end }
            2 -> {
                val c = first as State<*>; val v = second as LazyListState; val dec = third as LazyItemScopeImpl
                // The derived content value is computed from the current value before it is passed
                // with v and dec into the result.
                val current = c.value as LazyListIntervalContent; val beforeContent = NearestRangeKeyIndexMap(v.scrollPosition.nearestRangeState.value as IntRange, current)
                return LazyListItemProviderImpl(v, current, dec, beforeContent) }
            3 -> {
                val c = first as h0.f_2; val previous = second as l2.g1_2; val dec = third as f2.d_2
                // A null rectangle from K0 makes the branch return null without touching the node.
                val realRect = h0.f_2.K0(c, previous, dec)
                if (realRect != null) {
                    val node = c.r
                    // A zero value in node.y_3 is treated as unplaced and reported before the
                    // offset is applied.
                    if (i3.l_2.a(node.y_3, 0L)) b0.b_2.c("Expected BringIntoViewRequester to not be used before parents are placed.")
                    // flips the sign bits of both packed coordinates to negate the offset
                    return realRect.i(node.O0(realRect, node.y_3) xor -0x7fffffff80000000L)
                }
                return null }
            4 -> {
                val c = first as (Any?) -> Any?; val selected = second as MutableState<List<*>>; val error = third as MutableState<Any?>
                // The template route with id 0 opens only when nothing is selected; otherwise the
                // error flag is raised instead.
                if (selected.value.isEmpty()) c("bulk/template?id=0") else error.value = true; Unit
            }
            5 -> {
                val c = first as SmsSettingsViewModel; val v = second as (Any?) -> Any?; val error = third as MutableState<Any?>
                // Navigation to a new bulk job happens only while the settings model is idle; a
                // busy model shows the error flag.
                if (c.isIdle) v("bulk/new") else error.value = true; Unit
            }
            6 -> {
                val c = first as SmsSettingsViewModel; val error = second as BackupEntry; val v = third as () -> Any?
                val id = error.id
                // The filter job is queued while holding the store's lock, and the callback v runs
                // only after the lock is released.
                val error2 = c.store; synchronized(error2.lock) { error2.pending.enqueue(IdFilterFunction(17, id)) }; v()
            }
            7 -> {
                val c = first as (Any?) -> Any?; val error = second as BulkTemplate; val intent = third as MutableState<Any?>
                // The pending state is cleared before navigating to the template route built from
                // the template id.
                intent.value = null; c("bulk/template?id=" + error.id)
            }
            8 -> {
                val c = first as (Any?) -> Any?; val picked = second as ArrayList<*>; val state = third as MutableState<Map<*, *>>
                // Picks keep their original order and are kept only if their normalized address is
                // a key of the state map; an empty pick list passes an empty list.
                val left = ArrayList<Any?>(); for (source in picked) { if ((source as BulkPick).normalizedAddress() in state.value) left.add(source) }
                c(left) }
            9 -> {
                val c = first as NotificationSettings; val toKeep = second as MutableState<Any?>; val tab = third as MutableState<Any?>
                toKeep.value = c; tab.value = NavTab.MAIN }
            10 -> {
                val c = first as ConversationViewModel; val v = second as AppStrings; val toKeep = third as MutableState<Any?>
                // The boolean state is turned off before the text is appended to the conversation.
                setBooleanState(toKeep, false); c.appendText(v.insertionText) }
            11 -> {
                val c = first as String; val photo = second as MutableState<Any?>; val reboot = third as MutableState<Any?>
                photo.value = null; reboot.value = c }
            12 -> {
                val c = first as ScheduleOption; val draft = second as MutableState<Any?>; val error = third as MutableState<Any?>
                // Picking CUSTOM also raises the error flag; any other option leaves that flag as
                // it was.
                draft.value = c; if (c == ScheduleOption.CUSTOM) error.value = true; Unit }
            13 -> {
                val c = first as String; val gate = second as SnapshotStateList<Any?>; val view = third as MutableState<Any?>
                // The same converted number supplies both the formatted display value and the raw
                // value of the recipient.
                addRecipientIfAbsent(gate, view, Recipient(PhoneNumbers2.formatNumber(d2.c_2.P(c)), d2.c_2.P(c))) }
            14 -> {
                val c = first as SearchCategory; val query = second as MutableState<SearchFilters>; val initial = third as MutableState<Any?>
                // Only the category changes in the filter copy; the other filter fields are kept.
                query.value = query.value.copy(category = c); initial.value = null }
            15 -> {
                val c = first as (Any?) -> Any?; val item = second as DraftEditor; val right = third as BackupGroup
                val indexB = right.numbers
                // A match needs a conversation with exactly one address that equals any of the
                // group's numbers.
                val duplicateCheck = (item.inbox.conversations.value as Iterable<*>).firstOrNull { val last = it as Conversation; last.addresses.size == 1 && indexB.any { val error = it as String; PhoneNumbers2.sameNumber(error, last.getFirstAddress()) } }
                val endExisting = duplicateCheck?.let { val error = it as Conversation; ChatLinks.buildChatUriFrom(6, error.threadId, null,) }
                // Without a match, a compose route is built from the first group number, so an
                // empty group gives "compose?to=&body=".
                c(endExisting ?: ("compose?to=" + Uri.encode(indexB.firstOrNull() as String? ?: "") + "&body=" + Uri.encode(""))) }
            16 -> {
                val c = first as Pair<*, *>; val error = second as MutableState<SearchFilters>; val v = third as MutableState<Any?>
                error.value = error.value.copy(month = c); v.value = null }
            17 -> {
                val c = first as FormViewModel; val nonEmpty = second as ScheduledMessage; val error = third as MutableState<Any?>
                // The job runs in the view model's scope, and the error state is cleared at once
                // without waiting for it to finish.
                val id = nonEmpty.id; c.viewModelScope.launch(block = ChatSendJob(c, id, null, 1)); error.value = null }
            18 -> {
                val c = first as (Any?, Any?) -> Any?; val number = second as MutableState<String>; val error = third as MutableState<BlockRuleType>
                val e2 = number.value.trim()
                val type = error.value
                val resolvedValue = when (error.value) {
                    // Exact rules use the normalized number, falling back to the trimmed text when
                    // normalizing yields an empty string.
                    BlockRuleType.NUMBER_EXACT -> PhoneNumbers2.normalize(e2).ifEmpty { e2 }
                    // Prefix rules always end in one wildcard: "98" becomes "98*" and "98*" stays
                    // unchanged.
                    BlockRuleType.NUMBER_PREFIX -> if (e2.endsWith("*")) e2 else "$e2*"
                    BlockRuleType.NUMBER_PATTERN -> e2
                }; c(type, resolvedValue) }
            19 -> {
                val c = first as BackupInfo; val index = second as MutableState<Any?>; val reboot = third as MutableState<Any?>
                // The chosen backup's key is stored and the second state is cleared.
                index.value = c.key; reboot.value = null }
            20 -> {
                val c = first as FormViewModel; val d = second as Beneficiary; val error = third as MutableState<Any?>
                // Same launch as kind 17 but with the beneficiary id and a final argument of 0
                // instead of 1.
                val message2 = d.id; c.viewModelScope.launch(block = ChatSendJob(c, message2, null, 0)); error.value = null }
            21 -> {
                val c = first as MutableState<Any?>; val v = second as MutableState<Any?>; val value2 = third as MutableState<Any?>
                // Resets the form: the first state becomes 1 and both text states become empty.
                c.value = 1; v.value = ""; value2.value = "" }
            22 -> {
                val c = first as ActivityHost; val v = second as AppStrings; val details = third as SyncController
                (c as MainActivity).showBiometricPrompt(v.promptTitle, v.promptSubtitle, ResetFlagAction(details, 0), ) }
            23 -> {
                val c = first as (Any?) -> Any?; val button = second as RuleCondition; val bootstrap = third as MatchMode
                // Only the match mode differs in the condition copy passed to the callback.
                c(button.copy(matchMode = bootstrap)) }
            24 -> {
                val c = first as (Any?) -> Any?; val m = second as MutableState<Any?>; val e2 = third as MutableIntState
                // The callback gets 0 whenever the enabled flag reads false.
                c(if (readEnabled(m)) e2.intValue else 0) }
            25 -> {
                val c = first as MessagesViewModel2; val v = second as CoroutineScope; val error = third as DrawerState
                // Messages are refreshed synchronously before the suspend action is launched in
                // the given scope.
                c.refreshMessages(); v.launch(block = SuspendActionLambda(error, null, 0)) }
            26 -> {
                val c = first as MessagesViewModel2; val error = second as Conversation; val number = third as MutableState<Any?>
                // The selection is set to the value derived from the thread id before the toggle
                // is switched on.
                val toContinue = c.selection; val id = setOf(error.threadId); toContinue.value = id; setToggleValue(number, true) }
            27 -> {
                val c = first as Context; val v = second as GeoPoint; val dec = third as AppStrings; val error = Unit
                val newAddress = dec.mapChooserTitle
                // Locale.US keeps a dot as the decimal separator, so 35.7, 51.4 becomes
                // "geo:35.700000,51.400000?q=35.700000,51.400000" on any device locale.
                val part2 = v.latitude; val ifEmpty = v.longitude; val intent2 = Intent("android.intent.action.VIEW", android.net.Uri.parse(String.format(Locale.US, "geo:%.6f,%.6f?q=%.6f,%.6f", part2, ifEmpty, part2, ifEmpty)))
                val opened = runCatching {
                    // With no app able to handle the geo link, the exception marks the attempt as
                    // failed so the web fallback runs.
                    if (intent2.resolveActivity(c.packageManager) == null) throw IllegalStateException("no map app")
                    c.startActivity(Intent.createChooser(intent2, newAddress).addFlags(268435456))
                }
                // Any failure of the web fallback is also swallowed, so this branch never throws
                // from startActivity.
                if (opened.isFailure) { runCatching { c.startActivity(Intent("android.intent.action.VIEW", android.net.Uri.parse(String.format(Locale.US, "https://www.google.com/maps/search/?api=1&query=%.6f,%.6f", part2, ifEmpty,))).addFlags(268435456)) } }
                return error }
            28 -> {
                val c = first as (Any?, Any?) -> Any?; val tag = second as BackupGroup; val key = third as String
                // The callback receives the group's name and the captured key.
                c(tag.name, key) }
            else -> (first as (Any?, Any?) -> Any?)(second as String, third as Set<*>)
        }
        return Unit
    }
}
