/*
 * Screen functions the routes call that are not in the app yet (ScreenRoute, NavContent): each shows
 * nothing until its screen is written, so that every route of the graph opens.
 */
@file:JvmMultifileClass
@file:JvmName("FormScreens")

package app.ui

import androidx.compose.foundation.layout.Column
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
import androidx.hilt.navigation.compose.hiltViewModel
import app.filter.ConversationItem
import app.filter.Direction
import app.filter.Message
import app.filter.MessageStatus
import app.filter.SettingsState
import app.sms.SyncMessagesTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun authMethodScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) {}
fun paymentMethodScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) {}
fun quickReplyScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) {}
fun detailScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) {}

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
    val tab = remember { mutableIntStateOf(1) }
    val confirm = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val snackbar = LocalSnackbarHostState.current
    val formatter = LocalDateFormatter.current
    val strings = LocalAppStrings.current
    val colors = LocalAppColors.current
    val scheme = MaterialTheme.colorScheme
    val (conversations, messages) = trash.value.partition { it.whole }
    Column {
        TrashScreen(
            if (tab.intValue == 1) conversations else messages, formatter, strings, onBack, colors, settings, System.currentTimeMillis(),
            scheme, selected, remember { mutableStateOf(false) }, onNavigate, selected, selected, conversations, messages, tab, vm, scope, snackbar, confirm,
        )(this)
    }
    if (confirm.value) {
        val count = remember(selected.value.size) { mutableIntStateOf(selected.value.size) }
        Dialog({ confirm.value = false }) {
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

val ConversationItem.title get() = name.ifEmpty { address }
val ConversationItem.subtitle get() = body

/** Selects every listed item, or none when all are selected. */
@Composable
fun SelectionActions(allSelected: Boolean, items: List<ConversationItem>, selected: MutableState<Set<Long>>, scheme: ColorScheme, strings: AppStrings) =
    AppTextButton(if (allSelected) strings.deselectAll else strings.selectAll, { selected.value = if (allSelected) emptySet() else items.mapTo(HashSet()) { it.id } }, color = scheme.primary)

@Composable
fun TrashMenuActions(strings: AppStrings, menu: MutableState<Boolean>, onNavigate: (Any?) -> Unit, colors: AppColors, restoring: MutableState<Set<Long>>, selected: MutableState<Set<Long>>) =
    AppIconButton("settings", { openTrashSettings(onNavigate) }, strings.trashSettingsLink)

fun openTrashSettings(onNavigate: (Any?) -> Unit) = onNavigate("trash/settings")

/** Puts the selected items back into the SMS provider and takes them out of the trash. */
fun restoreSelected(
    restoring: MutableState<Set<Long>>, selected: MutableState<Set<Long>>, vm: BackupViewModel, formatter: DateFormatter, strings: AppStrings,
    scope: CoroutineScope, snackbar: SnackbarHostState, onNavigate: (Any?) -> Unit,
) {
    val items = vm.userData.trash.value.filter { it.id in selected.value }
    selected.value = emptySet()
    scope.launch {
        SyncMessagesTask(vm.messages, items.map { Message(0L, it.threadId, it.address, it.body, it.timestamp, it.direction, if (it.direction == Direction.IN) MessageStatus.RECEIVED else MessageStatus.SENT, true, it.sim) }).run()
        vm.userData.trashStore.update { trash -> trash.filter { it !in items } }
        snackbar.showSnackbar(formatter.localize(strings.restoreLabel + " · " + items.size))
    }
}
