/*
 * The chat route's screen (ScreenRoute's default id): it holds the screen's state, builds the
 * message rows (day captions, messages, the suggestion strip) and hands all of it to the first
 * commit's ChatScreenContent, then shows the sheets and dialogs those holders open (SIM prompt,
 * attach, quick replies and saved items, message details, undo of a pending send).
 * Beside it, the TrashScreenKt members the chat's pieces call.
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")

package app.ui

import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewmodel.compose.viewModel
import app.filter.ChatError
import app.filter.Conversation
import app.filter.ItemField
import app.filter.Message
import app.filter.MessageStatus
import app.filter.Reminder
import app.filter.RepeatInterval
import app.core.ChatActions
import androidx.work.ExistingWorkPolicy
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun VerificationScreen(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    // Built by the activity's Hilt factory in the route entry's store, which hands it threadId/to/body.
    val vm: ConversationViewModel = viewModel(factory = (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory)
    val activity = LocalActivity.current as Tag
    val strings = LocalAppStrings.current
    val formatter = LocalDateFormatter.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val conversation = vm.thread.collectAsState().value
    val messages = vm.recipients.collectAsState().value
    val settings = vm.selectedChatSettings.collectAsState().value
    val uiState = remember { mutableStateOf(settings) }.also { it.value = settings }
    val pending = remember { mutableStateOf(0) }.also { it.value = vm.pendingCount.collectAsState().value }
    val secure = remember { mutableStateOf(vm.userData.getSecureChat(conversation?.firstAddress().orEmpty())) }
    val secureChats = vm.userData.secureChats.collectAsState().value
    LaunchedEffect(secureChats, conversation) { secure.value = conversation?.let { vm.userData.getSecureChat(it.firstAddress()) } }
    val replies = vm.quickReplies.collectAsState()
    val saved = vm.favorites.collectAsState()
    val sims = vm.getSims().collectAsState()
    val canSend = vm.getCanSend().collectAsState()
    val hostState = remember { SnackbarHostState() }
    // The message in text selection (its text in selectionText), and the search's query and match.
    val selectionId = remember { mutableStateOf<Long?>(null) }
    val selectionText = remember { mutableStateOf(TextFieldValue()) }
    val searchOpen = remember { mutableStateOf(false) }
    val query = remember { mutableStateOf("") }
    val match = remember { mutableIntStateOf(0) }
    val menuOpen = remember { mutableStateOf(false) }
    val secureInfo = remember { mutableStateOf(false) }
    val undoPending = remember { mutableStateOf(false) }
    // The menu's reminder entry puts the thread's number here (StateAssignAction); null while closed.
    val reminderTarget = remember { mutableStateOf<Any?>(null) }
    val error = remember { mutableStateOf<ChatError?>(null) }
    val errorRetry = remember { mutableStateOf<Int?>(null) }
    val liveSize = remember { mutableStateOf<Int?>(null) }
    val simPrompt = remember { mutableStateOf(false) }
    val pickSheet = remember { mutableStateOf<Any?>(null) }
    val now = remember { mutableLongStateOf(System.currentTimeMillis()) }
    val details = remember { mutableStateOf<Any?>(null) }
    // The link warning's (verdict, message analysis), set by the rows' link check (ComposeStateLambda mode 0).
    val linkWarning = remember { mutableStateOf<Any?>(null) }
    val flags = List(9) { remember { mutableStateOf(false) } }
    val listState = rememberLazyListState()
    DisposableEffect(vm) {
        vm.setThreadActive(true)
        onDispose { vm.setThreadActive(false) }
    }
    // The clock the rows read (a pending send's countdown).
    LaunchedEffect(Unit) { while (true) { delay(1000); now.longValue = System.currentTimeMillis() } }
    // The pending-send dialog's undo takes back this thread's waiting messages.
    LaunchedEffect(undoPending.value) {
        if (undoPending.value) {
            vm.messages.publishRecords(messages.filter { it.status == MessageStatus.PENDING_UNDO }.map { it.id })
            undoPending.value = false
        }
    }
    if (conversation == null) return
    val matches = if (searchOpen.value && query.value.isNotBlank()) messages.filter { it.body.contains(query.value, true) }.reversed() else emptyList()
    // A search step brings its match into view.
    val current = matches.getOrNull(match.intValue)?.id
    LaunchedEffect(current) {
        if (current != null) listState.animateScrollToItem(chatRows(messages, formatter, false).indexOfFirst { (it as? MessageInfo)?.message?.id == current }.coerceAtLeast(0))
    }
    val rows = chatRows(messages, formatter, conversation.canReply && messages.lastOrNull()?.direction == app.filter.Direction.IN && replies.value.isNotEmpty())
    val content = ChatScreenContent(
        conversation, conversation.isContact, onBack, context, settings.textSize, vm, matches, strings, formatter, scope, hostState,
        activity, uiState, vm.syncState.collectAsState().value, selectionId, selectionText, searchOpen, query, match, pending, menuOpen,
        secure, { onNavigate(it as String) }, secureInfo, undoPending, reminderTarget as Any as MutableState<Boolean>, error, errorRetry, liveSize, listState, rows,
        replies.value.map { it.text }, saved as androidx.compose.runtime.State<Any?>, sims, flags[0], matches.map { it.id }.toSet(),
        matches.getOrNull(match.intValue)?.id, TextStyle(background = MaterialTheme.colorScheme.tertiaryContainer), TextStyle(),
        simPrompt, pickSheet, { m, _ -> selectionId.value = (m as Message).id; selectionText.value = TextFieldValue(m.body, androidx.compose.ui.text.TextRange(0, m.body.length)) },
        now, flags[1], flags[2], flags[3] as MutableState<Boolean>, details as Any as MutableState<Boolean>, linkWarning.let { it as MutableState<Boolean> }, canSend,
        remember { mutableStateOf<List<Any>>(emptyList()) }.also { it.value = messages }, MaterialTheme.colorScheme, LocalAppColors.current,
        flags[5], flags[6], flags[7], flags[8]
    )
    Column { content(this) }
    // The input bar's schedule button (flags[8]): the picked time and repeat queue the typed text (ScreenContentLambda kind 2).
    if (flags[8].value) ScheduleSheet(strings.scheduleHint, java.time.LocalTime.now().let { "${it.hour}:${it.minute}" }, true,
        ScreenContentLambda(flags[8], vm, formatter, strings, scope, hostState), { flags[8].value = false })
    (linkWarning.value as? Pair<*, *>)?.let { (verdict, info) ->
        LinkWarningSheet(verdict as app.filter.LinkVerdict, info as app.filter.AmountInfo?, vm, scope, hostState) { linkWarning.value = null }
    }
    // The reminder sheet: a repeat is daily, weekly or monthly by how far off its day is.
    // Closed is null or false (UiEventHandler kind 0, the delete, sets it false).
    if (reminderTarget.value != null && reminderTarget.value != false) {
        val close = { reminderTarget.value = null }
        showReminderDialog(conversation.displayName, vm.reminder.collectAsState().value, true, { at, note, repeats ->
            val days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), Instant.ofEpochMilli(at).atZone(ZoneId.systemDefault()).toLocalDate())
            val interval = if (!repeats) RepeatInterval.NONE else if (days >= 28) RepeatInterval.MONTHLY else if (days >= 7) RepeatInterval.WEEKLY else RepeatInterval.DAILY
            val r = Reminder(vm.threadId, conversation.firstAddress(), conversation.displayName, at, note, interval)
            vm.userData.saveReminder(r)
            ChatActions.scheduleReminder(context, r, ExistingWorkPolicy.REPLACE)
            close()
        }, { UiEventHandler(vm, reminderTarget, strings, scope, hostState, 0).invoke() }, close)
    }
    // The SIM prompt: the body goes out on the SIM picked (SearchActions 0).
    // A failed message's resend (ActionRunner3 kind 3) holds its ViewModelAction here; it goes out on the SIM picked.
    val prompt = (simPrompt as MutableState<Any?>).value
    if (prompt != false) AlertDialog({ simPrompt.value = false }, { TextButton({ simPrompt.value = false }) { Text(strings.cancel) } }, title = { Text(strings.simCardHint) }, text = {
        Column { sims.value.forEach { sim -> TextButton({ (prompt as? ViewModelAction)?.let { simPrompt.value = false; it.invoke(sim.slotIndex) } ?: SearchActions(vm, simPrompt as Any as MutableState<Any?>, 0).invoke(sim.slotIndex) }) { Text(strings.simName(sim.slotIndex + 1) + " " + sim.carrier) } } }
    })
    // The attach sheet: quick replies and saved items go into the reply field.
    pickSheet.value?.let { source ->
        AlertDialog({ pickSheet.value = null }, { TextButton({ pickSheet.value = null }) { Text(strings.cancel) } }, title = { Text(strings.myRepliesSubtitle) }, text = {
            Column {
                if (source == PickSource.ATTACH || source == PickSource.QUICK) replies.value.forEach { r -> TextButton({ pickSheet.value = null; vm.appendText(r.text) }) { Text(r.text) } }
                if (source == PickSource.ATTACH) Text(strings.savedItemsTitle, style = MaterialTheme.typography.labelMedium)
                // A saved item goes in as its chosen fields, one a line; the send is counted on the item.
                if (source == PickSource.ATTACH || source == PickSource.SAVED) saved.value.forEach { item ->
                    TextButton({
                        pickSheet.value = null
                        vm.appendText(listOf(ItemField.TITLE to item.title, ItemField.BANK_EMPTY to item.bank, ItemField.CARD to item.cardNumber, ItemField.SHEBA to item.sheba,
                            ItemField.CONTENT to item.text, ItemField.POSTAL to item.postalCode).filter { it.first in item.fields && it.second.isNotBlank() }.joinToString("\n") { it.second })
                        vm.updateSelection(item, null)
                    }) { Text(item.title) }
                }
            }
        })
    }
    // The encrypted chat's notice (the banner's info, or the free try used up), with the way to Pro.
    if (secureInfo.value) AlertDialog({ secureInfo.value = false }, {
        if (!settings.isPro) TextButton({ secureInfo.value = false; onNavigate("pro") }) { Text(strings.proTitle) }
    }, dismissButton = { TextButton({ secureInfo.value = false }) { Text(strings.close) } }, title = { Text(strings.encryptedChat) },
        text = secure.value?.let { s -> { Text(if (s.status == app.filter.ReferralStatus.ACTIVE) strings.encryptedChat else strings.secureInvite) } })
    // The details of the message the row's menu picked (showVerificationDialog, restarted by SettingsLambda).
    (details.value as Message?)?.let { m ->
        showVerificationDialog(conversationTitle(conversation, formatter), m, vm.userData.starred.value.any { it.id == m.id }, m.status == MessageStatus.FAILED,
            RefreshAction3(vm, m, 0), RefreshAction3(vm, m, 1), { details.value = null }, { t: Any? -> context.copyToClipboard(t as String); showSnackbar2(scope, hostState, strings.copiedMessage) },
            PageNavigateCallback(vm, scope, uiState, hostState, strings), { vm.resendFailed(m.id) }, { context.shareText(m.body) }, currentComposer, 0)
    }
}

/** The list's rows: a day caption before each day's first message, then the suggestion strip. */
fun chatRows(messages: List<Message>, formatter: DateFormatter, suggestions: Boolean): List<Any> {
    val rows = ArrayList<Any>()
    var last: java.time.LocalDate? = null
    messages.forEach { m ->
        val day = Instant.ofEpochMilli(m.timestamp).atZone(ZoneId.systemDefault()).toLocalDate()
        if (day != last) rows.add(TextItem(formatter.dayLabel(day) + " " + formatter.dateLabel(day)))
        last = day
        rows.add(MessageInfo(m, false))
    }
    if (suggestions) rows.add(SuggestionItem)
    return rows
}

/** A suggestion chip's tap: its text goes out as the reply, through the SIM prompt when due. */
fun onActionClick(state: MutableState<*>, text: String, vm: ConversationViewModel, tag: Tag, strings: AppStrings, scope: CoroutineScope, hostState: SnackbarHostState) {
    vm.setText(text)
    vm.sendMessage(scope, hostState, strings, tag, state as MutableState<Boolean>)
}

/** The selected part of a text selection's value, null while nothing is selected. */
fun selectedSubstring(state: MutableState<*>): String? {
    val value = state.value as TextFieldValue? ?: return null
    return if (value.selection.collapsed) null else value.text.substring(value.selection.min, value.selection.max)
}

private val chatRef: @Composable (() -> Unit, (String) -> Unit) -> Unit = ::VerificationScreen

/** VerificationScreen with the caller's composer (ScreenRoute); its view model comes from the route's entry. */
fun VerificationScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) =
    (chatRef as (Function0<*>, Function1<*, *>, Composer, Int) -> Unit)(onBack, onNavigate, composer, changed)
