/*
 * Packs seven different UI click actions into one no-argument function object, and the public
 * constructor used fixes which action it is through kind. Every constructor writes its arguments
 * into the same eight untyped slots, so a slot's name says nothing about what it holds: in kind 4,
 * for example, scope holds the QuickReply and loading holds the reply text. invoke switches on kind
 * and casts each slot back to the type its constructor accepted. A slot filled with the wrong type
 * fails with ClassCastException only when the action runs, not when it is built.
 */
package app.ui

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.core.ChatActions
import app.filter.SettingsState as AppSettings
import app.filter.BlockRuleType
import app.filter.QuickReply
import app.filter.Message
import app.model.ReportOption
import app.model.SelectableItem
import kotlinx.coroutines.CoroutineScope
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.ui.Tag as ActivityHost
import app.ui.ConversationViewModel as ChatSession
import app.sms.SmsSyncManager as MessageStore
import app.system.Permissions

/**
 * The primary constructor is private, so each kind can only be paired with the slot layout that
 * its public constructor writes; those constructors only ever produce kinds 0 to 6.
 */
@Suppress("UNCHECKED_CAST")
class ActionLambda private constructor(
    val kind: Int,
    val loading: MutableState<*>,
    val context: Any?,
    val launcher: Any?,
    val scope: Any?,
    val repository: Any?,
    val settings: Any?,
    val viewModel: Any?
) : () -> Unit {

    constructor(
        context: Context,
        launcher: ActivityResultLauncher<*>,
        loading: MutableState<*>,
        scope: CoroutineScope,
        repository: SnackbarHostState,
        settings: AppStrings,
        viewModel: ChatSession
    ) : this(1, loading, context, launcher, scope, repository, settings, viewModel)

    constructor(
        loading: MutableState<*>,
        context: MutableState<*>,
        viewModel: ChatSession,
        launcher: ActivityHost,
        settings: AppStrings,
        scope: CoroutineScope,
        repository: SnackbarHostState
    ) : this(0, loading, context, launcher, scope, repository, settings, viewModel)

    constructor(
        loading: MutableState<*>,
        launcher: ChatController,
        viewModel: SelectionViewModel,
        settings: AppStrings,
        scope: CoroutineScope,
        context: SelectableItem,
        repository: SnackbarHostState
    ) : this(5, loading, context, launcher, scope, repository, settings, viewModel)

    constructor(
        viewModel: (QuickReply) -> Unit,
        scope: QuickReply,
        loading: MutableState<*>,
        context: MutableState<*>,
        repository: MutableState<*>,
        settings: MutableState<*>,
        launcher: MutableState<*>
    ) : this(4, loading, context, launcher, scope, repository, settings, viewModel)

    constructor(
        viewModel: (Any?, Any?, Any?, Any?) -> Any?,
        scope: String,
        repository: String,
        settings: MutableIntState,
        loading: MutableState<*>,
        context: MutableState<*>,
        launcher: MutableState<*>
    ) : this(6, loading, context, launcher, scope, repository, settings, viewModel)

    constructor(
        viewModel: List<Message>,
        scope: Map<ReportOption, *>,
        repository: (List<Long>, ReportCallback) -> Unit,
        loading: MutableState<*>,
        context: MutableState<*>,
        settings: MutableState<*>,
        launcher: MutableState<*>
    ) : this(2, loading, context, launcher, scope, repository, settings, viewModel)

    constructor(
        scope: CoroutineScope,
        loading: MutableState<*>,
        viewModel: MessageStore,
        repository: SnapshotStateList<Any?>,
        settings: (Any?) -> Unit,
        context: MutableState<*>,
        launcher: MutableState<*>
    ) : this(3, loading, context, launcher, scope, repository, settings, viewModel)

    override fun invoke() {
        when (kind) {
            0 -> {
                val vm = viewModel as ChatSession
                val coroutineScope = scope as CoroutineScope
                val hostState = repository as SnackbarHostState
                val strings = settings as AppStrings
                val host = launcher as ActivityHost
                val resultState = context as MutableState<*>
                val enabled = vm.getCanSend().value as Boolean
                // When the enabled state is false and the check on the app context also fails,
                // loading is cleared and a long snackbar is shown on the UI scope. Otherwise
                // loading is left as it is, and the object built on the next line is handed to the
                // work so it can use the UI scope, loading flag, snackbar host, strings and result
                // state.
                if (!enabled && !Permissions.isGranted(vm.appContext)) {
                    (loading as MutableState<Boolean>).value = false
                    coroutineScope.launch(block = SyncCoroutine(hostState, strings, host, 0))
                } else {
                    val onDone = loadingDone(coroutineScope, loading, resultState)
                    // The work runs on viewModelScope rather than the captured scope, so it is
                    // tied to the view model's lifetime, not the composable's.
                    vm.viewModelScope.launch { onDone(vm.syncManager.runSync()) }
                }
            }
            1 -> {
                val ctx = context as Context
                val permissionLauncher = launcher as ActivityResultLauncher<Array<String>>
                val coroutineScope = scope as CoroutineScope
                val hostState = repository as SnackbarHostState
                val strings = settings as AppStrings
                val vm = viewModel as ChatSession
                (loading as MutableState<Boolean>).value = false
                val perms = ChatActions.LOCATION_PERMISSIONS
                var index = 0
                // Only indexes 0 and 1 are checked, so LOCATION_PERMISSIONS must hold at least two
                // entries. The loop stops at the first entry whose check returns 0 and launches
                // the follow-up; only when neither entry returns 0 is the whole array passed to
                // the launcher.
                while (index < 2) {
                    // One granted permission is enough to go on without asking.
                    if (ContextCompat.checkSelfPermission(ctx, perms[index]) == 0) {
                        coroutineScope.launch(block = androidx.lifecycle.o0_2(ctx, hostState, strings, vm, null, 1))
                        return
                    }
                    index++
                }
                permissionLauncher.launch(perms)
            }
            2 -> {
                val messages = viewModel as List<Message>
                val options = scope as Map<*, *>
                val onSubmit = repository as (List<Long>, ReportCallback) -> Unit
                val selected = context as State<*>
                val dialogState = settings as MutableState<*>
                val resultState = launcher as MutableState<*>
                val flag = loading as MutableState<Boolean>
                // The flag makes submission one-shot: a tap while it is true does nothing. It is
                // set before onSubmit runs, so a synchronous re-entry is ignored too, and the same
                // flag is handed to the callback.
                if (!flag.value) {
                    flag.value = true
                    // This keeps only the selected options, in the options map's own order. For
                    // example, options {A=x, B=y, C=z} with selection {C, A} give {A=x, C=z}. An
                    // empty selection gives an empty map, which is still submitted.
                    val map = LinkedHashMap<Any?, Any?>()
                    for (entry in options.entries) {
                        val key = entry.key as ReportOption
                        if ((selected.value as Set<*>).contains(key)) {
                            map[entry.key] = entry.value
                        }
                    }
                    val ids = messages.map { it.id }
                    onSubmit(ids, ReportCallback(messages, map, dialogState, flag, resultState, 6))
                }
            }
            3 -> {
                val coroutineScope = scope as CoroutineScope
                val store = viewModel as MessageStore
                val focus = repository as SnapshotStateList<Any?>
                val onResult = settings as (Any?) -> Unit
                val firstState = context as MutableState<*>
                val secondState = launcher as MutableState<*>
                (loading as MutableState<Boolean>).value = true
                coroutineScope.launch { deleteListed(store, focus, onResult) }
            }
            4 -> {
                val onSave = viewModel as (QuickReply) -> Unit
                val rule = scope as QuickReply
                val firstOption = context as State<*>
                val secondOption = repository as State<*>
                val thirdOption = settings as State<*>
                val fourthOption = launcher as State<*>
                // Builds an edited copy of rule rather than changing it. The text from the loading
                // slot is trimmed, so "  spam " is saved as "spam", and text that is empty after
                // trimming is still passed on. The four option states are read as Booleans at
                // click time.
                onSave(
                    rule.copy(
                        text = (loading.value as String).trim(),
                        showInChat = firstOption.value as Boolean,
                        showInNotification = secondOption.value as Boolean,
                        personal = thirdOption.value as Boolean,
                        instant = fourthOption.value as Boolean
                    )
                )
            }
            5 -> {
                val vm = viewModel as SelectionViewModel
                val item = context as SelectableItem
                val coroutineScope = scope as CoroutineScope
                val hostState = repository as SnackbarHostState
                val strings = settings as AppStrings
                val controller = launcher as ChatController
                // The selection is updated before the settings check, so it changes on both paths
                // below.
                vm.selection.value = setOf(item.key)
                // With skipConfirmation on, the action launches at once on the given scope;
                // otherwise only the loading flag becomes true and nothing is launched.
                if ((vm.preferences.current.value as AppSettings).skipConfirmation) {
                    coroutineScope.launch { deleteSelection(vm, hostState, strings, controller) }
                } else {
                    (loading as MutableState<Boolean>).value = true
                }
            }
            else -> {
                // Any kind not matched above ends up here, though only the kind 6 constructor
                // fills these slots. The two Boolean flags come from the loading and context slots
                // and are passed unchanged for every rule type.
                val onAdd = viewModel as (Any?, Any?, Any?, Any?) -> Any?
                val number = scope as String
                val prefix = repository as String
                val selectedTab = settings as MutableIntState
                val secondFlag = context as State<*>
                val keyword = launcher as State<*>
                // Tab 0 adds the number as given. Tab 1 adds the prefix plus a wildcard, so "0912"
                // becomes "0912*". Any other tab adds the trimmed keyword, so "  loan " becomes
                // "loan".
                val tab = selectedTab.intValue
                when (tab) {
                    0 -> onAdd.invoke(
                        BlockRuleType.NUMBER,
                        number,
                        loading.value as Boolean,
                        secondFlag.value as Boolean
                    )
                    1 -> {
                        val pattern = prefix + "*"
                        onAdd.invoke(
                            BlockRuleType.PREFIX,
                            pattern,
                            loading.value as Boolean,
                            secondFlag.value as Boolean
                        )
                    }
                    else -> if (!(keyword.value as String).isBlank()) {
                        // A blank keyword adds nothing, whereas tabs 0 and 1 add their values even
                        // when empty.
                        val text = (keyword.value as String).trim()
                        onAdd.invoke(
                            BlockRuleType.KEYWORD,
                            text,
                            loading.value as Boolean,
                            secondFlag.value as Boolean
                        )
                    }
                }
            }
        }
    }
}
