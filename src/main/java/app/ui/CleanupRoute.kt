/*
 * The cleanup route (ScreenRoute 7): MessageListPane with the cutoff chips, the groups and the
 * options; its confirmation (autoDeleteSettingsContent) moves the chosen messages to the recycle bin.
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")

package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import app.filter.ThreadCategory as ChatKey
import app.model.FilterPolicy
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.launch

/**
 * Holds CleanupRoute as a composable function value so that cleanupScreen, which is not composable
 * itself, can cast it to a plain function type taking the composer and change flags as two
 * trailing arguments and call it with the caller's composer.
 */
private val cleanupRef: @Composable (() -> Unit, CleanupViewModel?) -> Unit = ::CleanupRoute

/** The cleanup screen with the caller's composer. */
fun cleanupScreen(onBack: Function0<*>, vm: Any?, composer: Composer, changed: Int) =
    (cleanupRef as (Any?, Any?, Composer, Int) -> Unit)(onBack, vm, composer, changed)

/**
 * The Any?-typed states below are cast back to their real types when they are read or passed on,
 * which is what the suppression covers.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CleanupRoute(onBack: () -> Unit, model: CleanupViewModel?) {
    // A passed-in model wins; only when it is null does Hilt supply the view model.
    val vm = model ?: hiltViewModel()
    // Each of these three collections recomposes the route on every emission, so the cutoff,
    // counts and chosen list below are rebuilt from the latest messages, conversations and
    // settings.
    val all = vm.messages.messages.collectAsState()
    val conversations = vm.messages.conversations.collectAsState()
    val settings = vm.settingsRepo.settingsFlow.collectAsState()
    val strings = LocalAppStrings.current
    val fmt = LocalDateFormatter.current
    val colors = LocalAppColors.current
    // These states are typed Any? because MessageListPane and the cards take them untyped. The
    // screen starts on the one-year policy with a custom date one year back, every group selected,
    // both switches off and no confirmation or detail shown.
    val policy = remember { mutableStateOf<Any?>(FilterPolicy.ONE_YEAR) }
    val picking = remember { mutableStateOf<Any?>(false) }
    val date = remember { mutableStateOf<Any?>(LocalDate.now().minusYears(1)) }
    val groups = remember { mutableStateOf<Any?>(ChatKey.entries.toSet()) }
    val manual = remember { mutableStateOf<Any?>(false) }
    val auto = remember { mutableStateOf<Any?>(false) }
    val confirm = remember { mutableStateOf<Any?>(false) }
    val detail = remember { mutableStateOf<Any?>(null) }
    val busy = remember { mutableStateOf(false) }
    val pendingGroups = remember { mutableStateOf<Set<ChatKey>?>(null) }
    // A non-null pending holds the (count, cutoff) captured at confirmation and is what keeps the
    // sheet below on screen.
    val pending = remember { mutableStateOf<Pair<Int, Long>?>(null) }
    val scope = rememberCoroutineScope()
    val snackbar = LocalSnackbarHostState.current
    val chosenPolicy = policy.value as FilterPolicy
    // A custom policy uses the picked date; any other goes back policy.months months from today.
    // With months = 6, the cutoff is the same day of the month six months earlier.
    val cutoffDate = if (chosenPolicy == FilterPolicy.CUSTOM) date.value as LocalDate else LocalDate.now().minusMonths(chosenPolicy.months)
    // The cutoff is midnight at the start of that day in the device's zone, in epoch milliseconds;
    // a message counts as old only if it is strictly earlier.
    val cutoff = cutoffDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    // If two conversations share a threadId, the later one's category wins.
    val category = conversations.value.associate { it.threadId to it.category }
    // Pending messages are never offered for cleanup, however old.
    val old = all.value.filter { it.timestamp < cutoff && !it.pending }
    // A message whose thread has no conversation falls back to PERSONAL. Only groups with at least
    // one old message get a count, and GroupFilters lists only those groups.
    val counts = old.groupingBy { category[it.threadId] ?: ChatKey.PERSONAL }.eachCount()
    // The same PERSONAL fallback decides group membership here, so the counts and the chosen list
    // agree.
    val chosen = old.filter { (category[it.threadId] ?: ChatKey.PERSONAL) in (groups.value as Set<ChatKey>) }
    val dateLabel = fmt.dateLabel(cutoffDate)
    Column {
        // MessageListPane returns the content lambda, which runs in this Column. The size estimate
        // is each body's UTF-8 byte count plus 200: three messages with 10-byte bodies give 630.
        MessageListPane(
            strings, onBack, 0, {}, { detail.value = null }, detail, colors, dateLabel, MaterialTheme.colorScheme, policy, picking, fmt, groups, counts,
            manual, auto, chosen, chosen.sumOf { it.body.toByteArray().size + 200L }, confirm,
        )(this, currentComposer, 0)
    }
    if (picking.value == true) {
        // The picker works in UTC milliseconds, so the cutoff's UTC midnight is passed in and the
        // choice is read back in UTC. This keeps the calendar day from shifting with the device's
        // offset.
        val state = rememberDatePickerState(cutoffDate.atStartOfDay(ZoneId.of("UTC")).toInstant().toEpochMilli())
        val pick = DateRangeCallback(date, policy, picking, 0)
        DatePickerDialog({ picking.value = false }, {
            // With no date selected, confirm does nothing and the dialog stays open.
            TextButton({ state.selectedDateMillis?.let { pick(Instant.ofEpochMilli(it).atZone(ZoneId.of("UTC")).toLocalDate()) } }) { Text(strings.confirmButton) }
        }) { DatePicker(state) }
    }
    // Keyed on confirm.value, this reruns whenever the flag changes. Resetting it to false lets a
    // later confirmation flip it again and rerun the effect.
    LaunchedEffect(confirm.value) {
        if (confirm.value == true) {
            // The count and cutoff at the moment of confirming are frozen into pending, while
            // chosen keeps tracking later recompositions.
            pending.value = chosen.size to cutoff
            confirm.value = false
        }
    }
    // Nothing past here is composed while no confirmation is pending.
    if (pending.value == null) return
    // Dismissing the sheet is ignored while a move is running, so it cannot close mid-move.
    ModalBottomSheet({ if (!busy.value) pending.value = null }) {
        autoDeleteSettingsContent(
            strings, fmt, chosen, MaterialTheme.colorScheme, dateLabel, colors, settings.value.trashRetentionDays, counts, { count, _ ->
                scope.launch {
                    // The move finishes before busy and pending are cleared. Clearing pending
                    // closes the sheet, and the snackbar, which suspends until it is dismissed,
                    // comes after.
                    vm.moveToRecycleBin(chosen)
                    busy.value = false
                    pending.value = null
                    snackbar.showSnackbar(strings.movedToTrash(fmt.formatCount(count)))
                }
            }, groups as MutableState<Set<ChatKey>>, manual as MutableState<Boolean>, auto as MutableState<Boolean>, busy, pendingGroups, pending,
        )(this)
    }
}
