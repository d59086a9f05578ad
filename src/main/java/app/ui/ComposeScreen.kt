/*
 * The compose route's screen: SimCardPanel with its state holders, and the helpers it calls (recipient
 * chips, send-mode rows, contact results, SIM picker, send). Sending goes through
 * HomeViewModel.sendMessages; the thread it finds is handed to onSent, which opens the chat.
 */
package app.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.filter.BackupGroup
import app.filter.SimCard
import app.filter.PhoneNumbers2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Recipients, query, message, SIM choice and flags are all remembered here and shared with
 * SimCardPanel. The SIM dialog at the end writes back into selectedSim and showSimPicker.
 */
@Composable
fun ComposeMessageScreen(to: String, body: String, onBack: () -> Any?, onSent: (Any?) -> Any?, onOpen: (Any?) -> Any?) {
    // The factory comes from the hosting activity, while viewModel itself resolves the nearest
    // ViewModelStore owner.
    val vm: HomeViewModel = viewModel(factory = (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory)
    val contacts by vm.contacts.collectAsState()
    val simCards = vm.simsFlow.collectAsState()
    // The recipients are built once from to: it is split on commas and semicolons, blanks are
    // dropped and the rest trimmed, each with an empty name. For example, "123; ,456" gives 123
    // and 456. Because remember has no key, a later to is ignored.
    val recipients = remember { mutableStateListOf<Recipient>().apply { to.split(',', ';').filter { it.isNotBlank() }.forEach { add(Recipient("", it.trim())) } } }
    val queryState = remember { mutableStateOf("") }
    val message = remember { mutableStateOf(body) }
    val showSimPicker = remember { mutableStateOf(false) }
    // This holds an index into simCards, not a SIM id; 0 is the first card.
    val selectedSim = remember { mutableStateOf(0) }
    // These are three separate boolean states. flags[0] goes to SimCardPanel before the message,
    // and flags[1] and flags[2] go last.
    val flags = remember { List(3) { mutableStateOf(false) } }
    // Each contact becomes one Recipient per number, so a contact with two numbers appears twice.
    // The list is rebuilt on every recomposition.
    val list = (contacts as List<*>).flatMap { c -> (c as BackupGroup).numbers.map { Recipient(c.name, it) } }
    Column {
        // SimCardPanel returns the column's content, invoked here with this ColumnScope.
        SimCardPanel(LocalAppStrings.current, { onBack() }, MaterialTheme.colorScheme, recipients, LocalAppColors.current, queryState.value,
            LocalDateFormatter.current, list, remember { FocusRequester() }, queryState, rememberCoroutineScope(), LocalSnackbarHostState.current,
            flags[0], message, simCards, showSimPicker, selectedSim, vm, { onSent(it) }, flags[1], flags[2]).invoke(this)
    }
    // Labels are 1-based ("SIM 1 …") while the stored index stays 0-based. Picking a SIM stores it
    // and closes the dialog in one tap.
    if (showSimPicker.value) AppDialog({ showSimPicker.value = false }) {
        (simCards.value as List<*>).forEachIndexed { i, sim ->
            AppTextButton(LocalAppStrings.current.simName(i + 1) + " " + (sim as SimCard).carrier, { selectedSim.value = i; showSimPicker.value = false })
        }
    }
}

/**
 * This is the same function-value trick as elsewhere, so the extension below can pass its caller's
 * composer.
 */
private val composeRef: @Composable (String, String, () -> Any?, (Any?) -> Any?, (Any?) -> Any?) -> Unit = ::ComposeMessageScreen

/** ComposeMessageScreen with the caller's composer (NavDestinationContent mode 1); its view model comes from the route's entry. */
fun Components.ComposeMessageScreen(to: String, body: String, onBack: () -> Any?, onSent: (Any?) -> Any?, onOpen: (Any?) -> Any?, vm: Any?, composer: Composer, changed: Int) =
    (composeRef as (String, String, () -> Any?, (Any?) -> Any?, (Any?) -> Any?, Composer, Int) -> Unit)(to, body, onBack, onSent, onOpen, composer, changed)

/** The recipients as chips (a tap removes one), then the field that searches contacts or takes a number. */
@Composable
fun FlowRowScope.RecipientChips(recipients: SnapshotStateList<Recipient>, colors: ColorScheme, localizer: NumberLocalizer, strings: AppStrings,
    focusRequester: FocusRequester, query: String, queryState: MutableState<String>) {
    // The chip shows the name, or the number when the name is empty, through the localizer.
    recipients.forEach { r -> AppFilterChip(localizer.localize(r.name.ifEmpty { r.number }), true, { recipients.remove(r) }, trailingIcon = "close") }
    // Pressing the keyboard action adds the trimmed query as a nameless recipient, but only when
    // it is not blank.
    BasicTextField(query, { queryState.value = it }, Modifier.widthIn(min = 80.dp).padding(vertical = 6.dp).focusRequester(focusRequester),
        textStyle = appTextStyle(14, color = colors.onSurface), singleLine = true,
        keyboardActions = KeyboardActions { if (query.isNotBlank()) { addRecipient(recipients, queryState, Recipient("", query.trim())) } })
}

@Composable
fun SendModeOption(title: String, selected: Boolean, onClick: () -> Unit, hint: String, last: Boolean = false) =
    Row(Modifier.clickable(onClick = onClick).padding(8.dp)) {
        // Both the row and the radio button call onClick, so a tap on either selects the mode.
        RadioButton(selected, onClick)
        Column { Text(title); Text(hint, style = appTextStyle(12, color = LocalAppColors.current.mutedText)) }
    }

/** Each number goes its own way already: the notice says so. */
fun showSeparateSendingNotice(scope: CoroutineScope, hostState: SnackbarHostState, strings: AppStrings) {
    // Launched in scope, so the caller returns at once while the snackbar suspends until it is
    // dismissed.
    scope.launch { hostState.showSnackbar(strings.secondSendOptionHint) }
}

/** Contacts whose name or number holds the query, and the typed number itself when no contact has it; a tap adds it. */
fun LazyListScope.contactResults(query: String, contacts: List<Recipient>, strings: AppStrings, localizer: NumberLocalizer,
    recipients: SnapshotStateList<Recipient>, queryState: MutableState<String>) {
    val q = query.trim()
    // An empty query matches every contact. Names match case-insensitively, and numbers match
    // either by sameNumber or as a plain substring.
    val found = contacts.filter { q.isEmpty() || it.name.contains(q, true) || PhoneNumbers2.sameNumber(it.number, q) || it.number.contains(q) }
    // The typed query is offered as a new recipient only if it has a digit and no found contact
    // has the same number. A query of "ann" never produces one.
    val typed = if (q.any { it.isDigit() } && found.none { PhoneNumbers2.sameNumber(it.number, q) }) listOf(Recipient("", q)) else emptyList()
    // The typed entry, when there is one, is listed before the contact matches.
    items(typed + found) { r ->
        ActionRow("person", r.name.ifEmpty { localizer.localize(r.number) }, localizer.localize(r.number).takeIf { r.name.isNotEmpty() }, onClick = { addRecipient(recipients, queryState, r) })
    }
}

fun openSimPicker(simCards: State<*>, showSimPicker: MutableState<Boolean>) {
    // With zero or one SIM the picker stays closed and selectedSim keeps its value.
    if ((simCards.value as List<*>).size > 1) showSimPicker.value = true
}

/** Sends the message to the recipients, then hands the thread found to onResult. */
fun sendToRecipients(scope: CoroutineScope, sending: MutableState<Boolean>, sender: HomeViewModel, recipients: SnapshotStateList<Recipient>,
    onResult: (Any?) -> Unit, message: MutableState<String>, selectedSim: MutableState<Int>) {
    // sending is set before the launch, so the screen reflects it on the next frame.
    sending.value = true
    scope.launch {
        // The recipient list is copied, so edits made during sending don't affect this send. The
        // SIM index and text are read once, here.
        val thread = sender.sendMessages(recipients.toList(), message.value, selectedSim.value)
        // The chat is opened on the main thread.
        withContext(Dispatchers.Main) { sending.value = false; onResult(thread) }
    }
}
