/*
 * The chat route's screen (ScreenRoute's default id): one thread from ConversationViewModel, its
 * messages under day captions, the reply field (the view model keeps it as the thread's draft) with
 * quick reactions and an attach dialog (quick replies, saved items), send with the SIM prompt,
 * resend of a failed message, the pending (undo) send, message selection, in-thread search, the
 * thread's note and reminder, and the overflow menu. Message and star actions run through
 * ScheduledSuspendTask's chat cases.
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")

package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ScheduledSuspendTask
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.filter.BlockRuleType
import app.filter.ChatSettings
import app.filter.Direction
import app.filter.ItemField
import app.filter.Message
import app.filter.MessageStatus
import app.filter.PhoneNumbers2
import app.filter.Reminder
import app.filter.RepeatInterval
import app.core.ChatActions
import app.core.ResultState
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import java.time.LocalDate
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun VerificationScreen(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    // Built by the activity's Hilt factory in the route entry's store, which hands it threadId/to/body.
    val vm: ConversationViewModel = viewModel(factory = (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory)
    val strings = LocalAppStrings.current
    val formatter = LocalDateFormatter.current
    val context = LocalContext.current
    val thread by vm.thread.collectAsState()
    val messages by vm.recipients.collectAsState()
    val pending by vm.pendingCount.collectAsState()
    val sims by vm.getSims().collectAsState()
    val starred by vm.userData.starred.collectAsState()
    val selected = remember { mutableStateOf(emptySet<Long>()) }
    val menuOpen = remember { mutableStateOf(false) }
    // A send or resend waiting for the SIM prompt's answer (a slot index).
    val simAction = remember { mutableStateOf<((Int) -> Unit)?>(null) }
    val reminderOpen = remember { mutableStateOf(false) }
    val repliesOpen = remember { mutableStateOf(false) }
    val reactionsOpen = remember { mutableStateOf(false) }
    // The in-thread search query; null while search is closed.
    val query = remember { mutableStateOf<String?>(null) }
    fun task(case: Int, argument: Any?) = vm.viewModelScope.launch(block = ScheduledSuspendTask(case, vm, argument))
    fun withSim(action: (Int) -> Unit) = if (vm.shouldPromptSim()) simAction.value = action else action(vm.cursor)
    DisposableEffect(vm) {
        vm.setThreadActive(true)
        onDispose { vm.setThreadActive(false) }
    }
    val chosen = messages.filter { it.id in selected.value }
    Column(Modifier.fillMaxSize().systemBarsPadding().imePadding()) {
        Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            val q = query.value
            if (q != null && chosen.isEmpty()) {
                AppIconButton("close", { query.value = null }, strings.close)
                TextField(q, { query.value = it }, Modifier.weight(1f), placeholder = { Text(strings.searchHint) })
            } else if (chosen.isEmpty()) {
                AppIconButton("arrow_back", onBack, strings.back)
                Text(thread?.displayName.orEmpty(), Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                Box {
                    AppIconButton("more_vert", { menuOpen.value = true }, strings.moreOptions)
                    DropdownMenu(menuOpen.value, { menuOpen.value = false }) {
                        val t = thread
                        @Composable fun item(label: String, action: () -> Unit) = DropdownMenuItem({ Text(label) }, { menuOpen.value = false; action() })
                        item(strings.search) { query.value = "" }
                        item(strings.reminderTitle) { reminderOpen.value = true }
                        if (t != null) {
                            item(if (t.pinned) strings.unpin else strings.pin) { vm.userData.updateThreadPrefs(vm.threadId) { (it ?: ChatSettings()).copy(pinned = !t.pinned) } }
                            item(if (t.muted) strings.unmute else strings.mute) { vm.userData.updateThreadPrefs(vm.threadId) { (it ?: ChatSettings()).copy(muted = !t.muted) } }
                            item(if (t.archived) strings.unarchive else strings.archive) { vm.userData.updateThreadPrefs(vm.threadId) { (it ?: ChatSettings()).copy(archived = !t.archived) } }
                            item(strings.star) { messages.forEach { m -> if (starred.none { it.id == m.id }) task(15, m) } }
                            if (!t.isContact) item(strings.addContact) {
                                context.startActivity(Intent(ContactsContract.Intents.Insert.ACTION).setType(ContactsContract.RawContacts.CONTENT_TYPE)
                                    .putExtra(ContactsContract.Intents.Insert.PHONE, t.firstAddress()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                            }
                            item(strings.block) { vm.userData.addBlockRule(BlockRuleType.NUMBER, PhoneNumbers2.normalize(t.firstAddress()).ifEmpty { t.firstAddress() }) }
                            // One free try (it throws while CryptoUtils' algorithm names are blank), then the Pro gate.
                            item(strings.encryptedChat) {
                                vm.viewModelScope.launch { if (ChatActions.startEncryptedChat(context, t.firstAddress(), vm.cursor) == ResultState.NEEDS_PRO) onNavigate("pro") }
                            }
                            item(strings.delete) { task(16, onBack) }
                        }
                    }
                }
            } else {
                AppIconButton("close", { selected.value = emptySet() }, strings.close)
                Text(formatter.localizeDigits(strings.selectedCount(chosen.size)), Modifier.weight(1f))
                val text = chosen.joinToString("\n") { it.body }
                fun done() { selected.value = emptySet() }
                AppIconButton("content_copy", { copyText(context, text); done() }, strings.copyLabel)
                AppIconButton("share", { context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); done() }, strings.share)
                AppIconButton("forward", { onNavigate("compose?to=" + Uri.encode("") + "&body=" + Uri.encode(text)); done() }, strings.forward)
                AppIconButton("star", { chosen.forEach { task(15, it) }; done() }, strings.star)
                AppIconButton("delete", { task(14, chosen.map { it.id }); done() }, strings.delete)
            }
        }
        // The thread's note (its reminder's); a tap opens the reminder.
        vm.threadNote.collectAsState().value?.let { note ->
            TextButton({ reminderOpen.value = true }, Modifier.fillMaxWidth()) { Text(strings.noteLabel + ": " + note) }
        }
        // Day captions go before the first message of each day.
        val rows = ArrayList<Any>()
        messages.filter { m -> query.value.let { it.isNullOrBlank() || m.body.contains(it, true) } }.forEach { m ->
            val day = Instant.ofEpochMilli(m.timestamp).atZone(ZoneId.systemDefault()).toLocalDate()
            if ((rows.lastOrNull() as? Message)?.let { Instant.ofEpochMilli(it.timestamp).atZone(ZoneId.systemDefault()).toLocalDate() } != day) rows.add(day)
            rows.add(m)
        }
        LazyColumn(Modifier.weight(1f).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            items(rows) { row ->
                if (row is Message) {
                    val out = row.direction == Direction.OUT
                    val failed = row.status == MessageStatus.FAILED
                    Box(Modifier.fillMaxWidth().padding(horizontal = 12.dp), contentAlignment = if (out) Alignment.CenterEnd else Alignment.CenterStart) {
                        Column(Modifier.background(if (row.id in selected.value) MaterialTheme.colorScheme.secondaryContainer else if (out) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(14.dp))
                            .combinedClickable(onLongClick = { selected.value = selected.value + row.id }) {
                                if (selected.value.isNotEmpty()) selected.value = if (row.id in selected.value) selected.value - row.id else selected.value + row.id
                                else if (failed) withSim { vm.resendFailed(row.id) }
                            }.padding(10.dp)) {
                            Text(row.body)
                            Text(formatter.timeLabel(row.timestamp) + if (failed) " · " + strings.retryFailed else "", style = MaterialTheme.typography.labelSmall)
                        }
                    }
                } else {
                    val day = row as java.time.LocalDate
                    Text(formatter.dayLabel(day) + " " + formatter.dateLabel(day), Modifier.fillMaxWidth().padding(4.dp), textAlign = androidx.compose.ui.text.style.TextAlign.Center, style = MaterialTheme.typography.labelMedium)
                }
            }
        }
        if (pending > 0) Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(strings.activeLabel + " " + formatter.localizeNumber(pending), Modifier.weight(1f))
            TextButton({ task(14, messages.filter { it.status == MessageStatus.PENDING_UNDO }.map { it.id }) }) { Text(strings.undo) }
        }
        if (thread?.canReply == false) {
            Text(strings.cannotReplyNotice, Modifier.fillMaxWidth().padding(16.dp), color = MaterialTheme.colorScheme.error)
        } else Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                if (reactionsOpen.value) Row { strings.quickReactions.forEach { r -> TextButton({ vm.insertText(r) }) { Text(r) } } }
                TextField(vm.textFieldValue, vm::setTextFieldValue, Modifier.fillMaxWidth(), placeholder = { Text(strings.inputHint) })
            }
            AppIconButton("favorite", { reactionsOpen.value = !reactionsOpen.value }, strings.moreReactions)
            AppIconButton("add", { repliesOpen.value = true }, strings.myRepliesSubtitle)
            AppIconButton("send", { val body = vm.threadAddress; withSim { vm.sendMessage(it, body) } }, strings.send)
        }
    }
    if (reminderOpen.value) ReminderDialog(vm, strings, formatter) { reminderOpen.value = false }
    if (repliesOpen.value) {
        val replies by vm.quickReplies.collectAsState()
        AlertDialog({ repliesOpen.value = false }, { TextButton({ repliesOpen.value = false }) { Text(strings.cancel) } }, title = { Text(strings.myRepliesSubtitle) }, text = {
            val saved by vm.favorites.collectAsState()
            Column {
                replies.forEach { r -> TextButton({ repliesOpen.value = false; vm.appendText(r.text) }) { Text(r.text) } }
                Text(strings.savedItemsTitle, style = MaterialTheme.typography.labelMedium)
                // A saved item goes in as its chosen fields, one a line; the send is counted on the item.
                saved.forEach { item ->
                    TextButton({
                        repliesOpen.value = false
                        vm.appendText(listOf(ItemField.TITLE to item.title, ItemField.BANK_EMPTY to item.bank, ItemField.CARD to item.cardNumber, ItemField.SHEBA to item.sheba,
                            ItemField.CONTENT to item.text, ItemField.POSTAL to item.postalCode).filter { it.first in item.fields && it.second.isNotBlank() }.joinToString("\n") { it.second })
                        vm.updateSelection(item, null)
                    }) { Text(item.title) }
                }
            }
        })
    }
    simAction.value?.let { action ->
        AlertDialog({ simAction.value = null }, { TextButton({ simAction.value = null }) { Text(strings.cancel) } }, title = { Text(strings.simCardHint) }, text = {
            Column { sims.forEach { sim -> TextButton({ simAction.value = null; action(sim.slotIndex) }) { Text(strings.simName(sim.slotIndex + 1) + " " + sim.carrier) } } }
        })
    }
}

/** The thread's reminder: a preset day at 9:00, a repeat, a note; saved and scheduled, or deleted. */
@Composable
private fun ReminderDialog(vm: ConversationViewModel, strings: AppStrings, formatter: DateFormatter, onClose: () -> Unit) {
    val context = LocalContext.current
    val existing = vm.reminder.collectAsState().value
    val at = remember { mutableStateOf(existing?.at ?: (System.currentTimeMillis() + 3_600_000)) }
    val repeat = remember { mutableStateOf(existing?.repeat ?: RepeatInterval.NONE) }
    val note = remember { mutableStateOf(existing?.note.orEmpty()) }
    AlertDialog(onClose, {
        TextButton({
            vm.thread.value?.let { t ->
                val r = Reminder(vm.threadId, t.firstAddress(), t.displayName, at.value, note.value, repeat.value)
                vm.userData.saveReminder(r)
                ChatActions.scheduleReminder(context, r, ExistingWorkPolicy.REPLACE)
            }
            onClose()
        }) { Text(strings.saveLabel) }
    }, dismissButton = {
        if (existing != null) TextButton({
            vm.userData.remindersStore.update { l -> l.filter { it.threadId != vm.threadId } }
            WorkManager.getInstance(context).cancelUniqueWork("reminder-${vm.threadId}")
            onClose()
        }) { Text(strings.deleteLabel) }
    }, title = { Text(strings.reminderTitle) }, text = {
        Column {
            Text(formatter.formatDateTime(at.value))
            Row {
                listOf(strings.tomorrowLabel to 1L, strings.oneWeekLabel to 7L, strings.nextMonthLabel to 30L).forEach { (label, days) ->
                    TextButton({ at.value = LocalDate.now().plusDays(days).atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() }) { Text(label) }
                }
            }
            Row {
                listOf(RepeatInterval.DAILY to strings.firstRepeatLabel, RepeatInterval.WEEKLY to strings.secondRepeatLabel, RepeatInterval.MONTHLY to strings.thirdRepeatLabel).forEach { (r, label) ->
                    FilterChip(repeat.value == r, { repeat.value = if (repeat.value == r) RepeatInterval.NONE else r }, { Text(label) })
                }
            }
            TextField(note.value, { note.value = it }, label = { Text(strings.noteLabel) }, placeholder = { Text(strings.notePlaceholder) })
        }
    })
}

private fun copyText(context: Context, text: String) =
    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(null, text))

private val chatRef: @Composable (() -> Unit, (String) -> Unit) -> Unit = ::VerificationScreen

/** VerificationScreen with the caller's composer (ScreenRoute); its view model comes from the route's entry. */
fun VerificationScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) =
    (chatRef as (Function0<*>, Function1<*, *>, Composer, Int) -> Unit)(onBack, onNavigate, composer, changed)
