/*
 * The screen functions that ScreenRoute and ComposableLambda2 call and the app lacked (FormScreens'
 * quickReplyScreen, detailScreen, transactionListScreen, authMethodScreen, paymentMethodScreen): each
 * gathers its route's state around the first commit's pieces (ResultCountItem, MessageRowRenderer,
 * TrashScreen, BackupScreen, SmsScreenContent.starredMessagesContent), beside the members those
 * pieces call that were nowhere.
 */
@file:JvmMultifileClass
@file:JvmName("FormScreens")

package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.filter.QuickReply
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import app.filter.ThreadCategory
import androidx.compose.ui.unit.dp
import androidx.lifecycle.BackgroundTaskLambda
import app.core.ChatActions
import app.filter.BackupInterval
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.window.Dialog
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import app.filter.ScheduledMessage
import androidx.hilt.navigation.compose.hiltViewModel
import app.filter.ConversationItem
import app.filter.SettingsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The reference is typed as a composable function so that quickReplyScreen can cast it to a plain
 * function type with the composer and change mask added at the end. It then calls it with onBack,
 * onNavigate, the view model, the composer and the mask, in that order.
 */
private val quickRepliesRef: @Composable (() -> Unit, (Any?) -> Unit, BackupViewModel?) -> Unit = ::QuickRepliesRoute

/** The quick replies screen with the caller's composer. */
fun quickReplyScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) =
    (quickRepliesRef as (Any?, Any?, Any?, Composer, Int) -> Unit)(onBack, onNavigate, vm, composer, changed)

/** Quick replies under their count header (ResultCountItem mode 1): add or edit one in a dialog, delete one from its row. */
@Composable
private fun QuickRepliesRoute(onBack: () -> Unit, onNavigate: (Any?) -> Unit, model: BackupViewModel?) {
    // A passed model is used as is; with null the screen gets one from hiltViewModel().
    val vm = model ?: hiltViewModel()
    val store = vm.userData.quickRepliesStore
    // collectAsState() with no initial value requires a StateFlow, so replies starts from the
    // store's current list and recomposes on each update.
    val replies = store.flow.collectAsState()
    val strings = LocalAppStrings.current
    // Null means no dialog is shown; a reply here is the one the dialog edits, and id 0 marks a
    // reply not yet in the store.
    val editing = remember { mutableStateOf<QuickReply?>(null) }
    // The field's text is kept apart from the reply, so typing changes nothing in the store until
    // save.
    val text = remember { mutableStateOf("") }
    Column {
        TopBar(strings.myRepliesSubtitle, onBack) {
            // Add clears the field and opens the dialog on a blank reply with id 0, which the save
            // step treats as new.
            AppIconButton("add", { text.value = ""; editing.value = QuickReply(0L, "", false, true, true, false, false) }, strings.addLabel)
        }
        Column(Modifier.verticalScroll(rememberScrollState())) {
            // ResultCountItem returns a composable lambda that is invoked at once with this
            // Column's scope, the current composer and a zero change mask.
            ResultCountItem(LocalDateFormatter.current, strings, replies)(this, currentComposer, 0)
            // Tapping a row copies its text into the field and opens the dialog on that reply, so
            // saving replaces the entry with the same id.
            for (r in replies.value) ActionRow(null, r.text, onClick = { text.value = r.text; editing.value = r }) {
                // The minus operator drops the first element equal to this reply from the stored
                // list.
                AppIconButton("delete", { store.update { it - r } }, strings.delete)
            }
        }
    }
    // The let captures the reply, so the dialog's buttons keep it even after editing is cleared.
    editing.value?.let { r ->
        AlertDialog({ editing.value = null }, {
            TextButton({
                // The dialog closes before the save runs. A new reply gets an id one above the
                // highest stored id, or 1 on an empty list, so ids 3 and 7 give 8. Save stays
                // disabled while the text is blank.
                editing.value = null
                // ActionLambda kind 4 saves the edited copy (trimmed text, the reply's four options).
                ActionLambda({ q: QuickReply -> if (q.id == 0L) store.update { it + q.copy(id = (it.maxOfOrNull { x -> x.id } ?: 0L) + 1) } else store.update { list -> list.map { if (it.id == q.id) q else it } } },
                    r, text, mutableStateOf(r.showInChat), mutableStateOf(r.showInNotification), mutableStateOf(r.personal), mutableStateOf(r.instant))()
            }, enabled = text.value.isNotBlank()) { Text(strings.saveLabel) }
        }, dismissButton = { TextButton({ editing.value = null }) { Text(strings.cancel) } },
            title = { Text(if (r.id == 0L) strings.addLabel else strings.edit) }, text = { InputField(text.value, { text.value = it }, strings.myRepliesSubtitle, singleLine = false) })
    }
}

/**
 * This holds the scheduled screen's reference, which detailScreen casts and calls in the same way
 * as the quick replies reference.
 */
private val scheduledRef: @Composable (() -> Unit, (Any?) -> Unit, ScheduleViewModel?) -> Unit = ::ScheduledRoute

/** The scheduled messages screen with the caller's composer. */
fun detailScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) =
    (scheduledRef as (Any?, Any?, Any?, Composer, Int) -> Unit)(onBack, onNavigate, vm, composer, changed)

/** Scheduled messages by send time (MessageRowRenderer kind 1); a row opens its edit/delete sheet, edit opens ScheduledEditor. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ScheduledRoute(onBack: () -> Unit, onNavigate: (Any?) -> Unit, model: ScheduleViewModel?) {
    val vm = model ?: hiltViewModel()
    val scheduled = vm.userData.scheduled.collectAsState()
    val selected = remember { mutableStateOf<ScheduledMessage?>(null) }
    // This is kept apart from selected: selected opens the actions sheet, while editing opens
    // ScheduledEditor.
    val editing = remember { mutableStateOf<ScheduledMessage?>(null) }
    // This view model is obtained on every composition but only handed to ScheduledEditor.
    val backup: BackupViewModel = hiltViewModel()
    val strings = LocalAppStrings.current
    val colors = LocalAppColors.current
    val scheme = MaterialTheme.colorScheme
    // The list is sorted once per recomposition. The same sorted list feeds both the renderer and
    // the item count, so lazy index i draws items[i].
    val items = scheduled.value.sortedWith(ComparatorByKind(5) as Comparator<ScheduledMessage>)
    // selected is widened to MutableState<Any?> so the renderer can store a tapped message in it,
    // which opens the sheet below.
    @Suppress("UNCHECKED_CAST")
    val row = MessageRowRenderer(items, colors, selected as MutableState<*> as MutableState<Any?>, LocalDateFormatter.current, scheme, strings) as @Composable LazyItemScope.(Int) -> Unit
    Column {
        TopBar(strings.scheduledTitle, onBack)
        // items passes each index to the renderer, which reads its message from the sorted list.
        LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) { items(items.size, itemContent = row) }
    }
    // The editor is drawn before the early return, so it shows even when no message is selected.
    editing.value?.let { ScheduledEditor(it, vm, backup, editing) }
    // With no selection the rest is skipped, so the sheet state below is only remembered while a
    // message is selected. It starts fresh each time the sheet opens.
    val message = selected.value ?: return
    val sheet = rememberModalBottomSheetState()
    // Dismissing the sheet clears the selection, which removes the sheet on the next composition.
    ModalBottomSheet({ selected.value = null }, sheetState = sheet) {
        // The sheet's edit action stores the message in editing, which brings up ScheduledEditor
        // above.
        messageActionsSheetContent(strings, colors, { editing.value = it }, message, scheme, vm, rememberCoroutineScope(), sheet, selected)(this)
    }
}

private val trashRef: @Composable (() -> Unit, (Any?) -> Unit, BackupViewModel?) -> Unit = ::TrashRoute

/** The trash screen with the caller's composer. */
fun transactionListScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) =
    (trashRef as (Any?, Any?, Any?, Composer, Int) -> Unit)(onBack, onNavigate, vm, composer, changed)

/** The recycle bin: the conversations or messages tab of the trash, and the delete-forever confirmation. */
@Composable
private fun TrashRoute(onBack: () -> Unit, onNavigate: (Any?) -> Unit, model: BackupViewModel?) {
    val vm = model ?: hiltViewModel()
    val trash = vm.userData.trash.collectAsState()
    val settings = vm.settingsRepo.settingsFlow.collectAsState()
    val selected = remember { mutableStateOf(emptySet<Long>()) }
    // Tab 1 shows the conversations list; any other value shows single messages.
    val tab = remember { mutableIntStateOf(1) }
    val confirm = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val snackbar = LocalSnackbarHostState.current
    val formatter = LocalDateFormatter.current
    val strings = LocalAppStrings.current
    val colors = LocalAppColors.current
    val scheme = MaterialTheme.colorScheme
    // Items with whole set go to conversations and the rest to messages. Three items with one
    // whole give one conversation and two messages.
    val (conversations, messages) = trash.value.partition { it.whole }
    Column {
        // The trash state is remembered once and overwritten with the latest list on each
        // recomposition, so TrashScreen keeps the same state object with fresh contents. The
        // current time is read anew on each recomposition. The returned lambda is invoked with
        // this Column's scope.
        TrashScreen(
            if (tab.intValue == 1) conversations else messages, formatter, strings, onBack, colors, settings, System.currentTimeMillis(),
            scheme, selected, remember { mutableStateOf(false) }, onNavigate, remember { mutableStateOf(trash.value) }.apply { value = trash.value },
            selected, conversations, messages, tab, vm, scope, snackbar, confirm,
        )(this)
    }
    // The confirmation dialog shows only while confirm is true.
    if (confirm.value) {
        // Keying remember on the selection's size resets the count whenever that size changes.
        val count = remember(selected.value.size) { mutableIntStateOf(selected.value.size) }
        Dialog({ confirm.value = false }) {
            // selected and confirm are widened to MutableState<Any?> for DeleteMessageContent,
            // whose result is cast to a composable and drawn inside the Dialog.
            @Suppress("UNCHECKED_CAST")
            val content = DeleteMessageContent(scheme, selected as MutableState<Any?>, colors, formatter, strings, count, vm, scope, snackbar, confirm as MutableState<Any?>) as @Composable () -> Unit
            content()
        }
    }
}

/** The trash rows of the open tab. */
fun LazyListScope.trashItems(
    items: List<ConversationItem>, now: Long, scheme: ColorScheme, selected: MutableState<Set<Long>>, settings: State<SettingsState>,
    strings: AppStrings, formatter: DateFormatter, colors: AppColors,
) = items(items.size) { UsageListItem(items, now, scheme, selected, settings, strings, formatter, colors)(this, it) }

/**
 * An empty name falls back to the address, so a nameless entry from 123 shows 123.
 */
val ConversationItem.title get() = name.ifEmpty { address }
/**
 * The subtitle is the item's body, unchanged.
 */
val ConversationItem.subtitle get() = body

/** Selects every listed item, or none when all are selected. */
@Composable
fun SelectionActions(allSelected: Boolean, items: List<ConversationItem>, selected: MutableState<Set<Long>>, scheme: ColorScheme, strings: AppStrings) =
    AppTextButton(if (allSelected) strings.deselectAll else strings.selectAll, { selected.value = if (allSelected) emptySet() else items.mapTo(HashSet()) { it.id } }, color = scheme.primary)

/**
 * This draws a single settings icon that opens the trash settings route.
 */
@Composable
fun TrashMenuActions(strings: AppStrings, menu: MutableState<Boolean>, onNavigate: (Any?) -> Unit, colors: AppColors, restoring: MutableState<*>, selected: MutableState<Set<Long>>) =
    AppIconButton("settings", { openTrashSettings(onNavigate) }, strings.trashSettingsLink)

/**
 * The route string is handed to the caller's onNavigate unchanged.
 */
fun openTrashSettings(onNavigate: (Any?) -> Unit) = onNavigate("trash/settings")

/** The trash's restore (RestoreMessagesAction kind 2): the selected items of [items] go back into the SMS store, then the count's snackbar (m0_2 mode 7). */
fun restoreSelected(
    items: MutableState<*>, selected: MutableState<Set<Long>>, vm: BackupViewModel, formatter: DateFormatter, strings: AppStrings,
    scope: CoroutineScope, snackbar: SnackbarHostState, onNavigate: (Any?) -> Unit,
) {
    // A new RestoreMessagesAction is built on each call and run at once; nothing is kept between
    // calls.
    RestoreMessagesAction(items, selected, vm, formatter, strings, scope, snackbar, onNavigate).invoke()
}

/**
 * This holds the backup screen's reference, which authMethodScreen casts and calls in the same
 * way.
 */
private val backupRef: @Composable (() -> Unit, (Any?) -> Unit, BackupViewModel?) -> Unit = ::BackupRoute

/** The backup screen with the caller's composer. */
fun authMethodScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) =
    (backupRef as (Any?, Any?, Any?, Composer, Int) -> Unit)(onBack, onNavigate, vm, composer, changed)

/** Backup: the last backup, back up now, the schedule, the password and the number kept. */
@Composable
private fun BackupRoute(onBack: () -> Unit, onNavigate: (Any?) -> Unit, model: BackupViewModel?) {
    val vm = model ?: hiltViewModel()
    val settings = vm.settingsRepo.settingsFlow.collectAsState()
    val backups = vm.backupManager.backups.collectAsState()
    val scope = rememberCoroutineScope()
    val strings = LocalAppStrings.current
    // Keyed on the view model, listBackups runs on first composition and again only if the view
    // model changes, not on each recomposition.
    LaunchedEffect(vm) { vm.listBackups() }
    Column {
        // The newest backup is the one with the greatest createdAt, or null when there are none.
        // Each false flag is a separately remembered state.
        BackupScreen(
            strings, onBack, MaterialTheme.colorScheme, backups.value.maxByOrNull { it.createdAt }, LocalDateFormatter.current, scope, vm,
            LocalSnackbarHostState.current, { onNavigate("restore") }, remember { mutableStateOf(false) }, settings as MutableState<SettingsState>,
            strings.backupTitle, remember { mutableStateOf(false) }, remember { mutableStateOf(false) }, LocalAppColors.current,
        )
    }
}

/** Writes a backup now (BackupViewModel.backupNow), then reports it. */
fun startBackup(scope: CoroutineScope, running: MutableState<Boolean>, vm: BackupViewModel, snackbar: SnackbarHostState, s: AppStrings) {
    // The flag is set before the coroutine starts, so the busy state shows on the next frame.
    running.value = true
    scope.launch {
        // backupNow's result picks the snackbar text: true gives statusThreeMessage and false
        // gives statusFourMessage.
        val written = vm.backupNow()
        // The flag is cleared before showSnackbar, which suspends until the snackbar is dismissed
        // or times out.
        running.value = false
        snackbar.showSnackbar(if (written) s.statusThreeMessage else s.statusFourMessage)
    }
}

/** Automatic backup on or off, and its interval while on. */
@Composable
fun BackupScheduleSection(s: AppStrings, title: String, enabled: Boolean, vm: BackupViewModel, settings: MutableState<SettingsState>, fmt: DateFormatter, sheet: MutableState<Boolean>, format: MutableState<Boolean>) {
    // Each change is applied with updateState first. Automatic backup is then rescheduled from the
    // repository's settings value as read at that point.
    val schedule = { f: (SettingsState) -> SettingsState -> vm.updateState(f); ChatActions.scheduleAutoBackup(vm.context, vm.settingsRepo.settingsFlow.value) }
    // The toggle copies only autoBackup and keeps the other settings.
    ToggleRow("schedule", title, enabled, { on -> schedule { it.copy(autoBackup = on) } })
    // The interval chips appear only while enabled, padded 16 dp on each side and 12 dp below.
    if (enabled) Row(Modifier.padding(16.dp, 0.dp, 16.dp, 12.dp), Arrangement.spacedBy(8.dp)) {
        for ((interval, label) in listOf(BackupInterval.DAILY to s.titleDaily, BackupInterval.WEEKLY to s.titleWeekly, BackupInterval.MONTHLY to s.titleMonthly)) {
            // The chip matching the stored interval is shown as selected. Tapping a chip stores
            // its interval and reschedules.
            AppFilterChip(label, settings.value.backupInterval == interval, { schedule { it.copy(backupInterval = interval) } })
        }
    }
}

/** Backups encrypted with a password, or not (BackupPasswordHandler). */
@Composable
fun BackupPasswordSection(s: AppStrings, vm: BackupViewModel, enabled: Boolean, p: ColorScheme, sheet: MutableState<Boolean>, colors: AppColors) {
    // Null hides the password dialog; any string shows it.
    val asking = remember { mutableStateOf<String?>(null) }
    val settings = vm.settingsRepo.settingsFlow.collectAsState()
    // The toggle's state comes from the repository's settings flow, not from the enabled argument.
    ToggleRow("lock", s.passwordLabel, settings.value.backupFlag, BackupPasswordHandler(vm, asking, 0))
    if (asking.value != null) AppDialog({ asking.value = null }) {
        // The handler is remembered, so one instance serves the dialog for as long as it stays
        // open.
        val save = remember { BackupPasswordHandler(vm, asking, 2) }
        // These states are remembered inside the dialog, so they are dropped when it closes and
        // start empty when it reopens.
        PasswordDialogContent(s, p, { save(it) }, remember { mutableStateOf("") }, colors, remember { mutableStateOf(null) }, remember { mutableStateOf("") })
    }
}

/** How many backups are kept (0 keeps all). */
@Composable
fun BackupCleanupSection(s: AppStrings, vm: BackupViewModel, settings: MutableState<SettingsState>, format: MutableState<Boolean>) {
    val backups = vm.backupManager.backups.collectAsState()
    // The subtitle is the number of backups in the manager's list, passed through formatCount.
    SettingsRow("folder", s.localBackupTitle, LocalDateFormatter.current.formatCount(backups.value.size), "Rentalix/Backups")
}

/**
 * This holds the starred screen's reference, which paymentMethodScreen casts and calls in the same
 * way.
 */
private val starredRef: @Composable (() -> Unit, (Any?) -> Unit, BackupViewModel?) -> Unit = ::StarredRoute

/** The starred messages screen with the caller's composer. */
fun paymentMethodScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) =
    (starredRef as (Any?, Any?, Any?, Composer, Int) -> Unit)(onBack, onNavigate, vm, composer, changed)

/** Starred messages by chip; the rows' EventActions open a message's chat with onNavigate and unstar it through the view model. The
 * top bar and rows report through onAction, which nothing in the first commit tells: it does nothing. */
@Composable
private fun StarredRoute(onBack: () -> Unit, onNavigate: (Any?) -> Unit, model: BackupViewModel?) {
    val vm = model ?: hiltViewModel()
    val starred = vm.userData.starred.collectAsState()
    // Keyed on the starred list, a new list from the flow replaces this state with a fresh one
    // holding that list.
    val all = remember(starred.value) { mutableStateOf<List<Any>>(starred.value) }
    // The filter starts on ALL, which shows every starred message.
    val filter = remember { mutableStateOf(StarredFilter.ALL) }
    // The shown list is recomputed from the filter on each recomposition.
    val shown = starred.value.filter {
        when (filter.value) {
            StarredFilter.ALL -> true
            StarredFilter.CODES -> it.category == ThreadCategory.OTP
            StarredFilter.BANK -> it.category == ThreadCategory.BANK
            // A message matches the address filter when its body contains any keyword, ignoring
            // case.
            StarredFilter.ADDRESS -> AddressKeywords.addressKeywords.any { k -> it.body.contains(k as String, true) }
        }
    }
    Column {
        // The filtered list is copied into a new ArrayList before it is handed to the content.
        starredMessagesContent(
            LocalAppStrings.current, onBack, ArrayList<Any>(shown), LocalAppColors.current,
            {}, LocalDateFormatter.current, MaterialTheme.colorScheme, vm, LocalContext.current, all, filter, onNavigate,
        )(this)
    }
}
