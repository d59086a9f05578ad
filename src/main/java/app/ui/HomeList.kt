/*
 * The home route's screen and the conversation rows PinnedListContent and ListItemContent call:
 * showNavigationScreen puts the first commit's pieces together: the drawer (ShowSurfaceCard), the
 * category tabs, the folder's threads from MessagesViewModel2.listState (ContactListSection, pinned
 * first; a tap opens the chat or toggles the row while a selection is open, a long press selects)
 * and, under a selection, selectionToolbar.
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")

package app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import app.filter.ThreadCategory
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.actions.drawerNavigate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import app.filter.Conversation

/** A lambda as a lazy-list item content, unchecked (an `as` to the function type fails on ComposableLambdaImpl). */
@Suppress("UNCHECKED_CAST")
internal fun <T> Any.asItemContent(): T = this as T

@Composable
fun showNavigationScreen(folder: String?, onNavigate: (String) -> Unit, onBack: () -> Unit) {
    // Built by the activity's Hilt factory in the route entry's store, with its arguments (hiltViewModel()
    // asks for an activity entry point the app's component doesn't have).
    val factory = (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory
    val vm: MessagesViewModel2 = viewModel(factory = factory)
    // HomeViewModel starts the first sync of the messages when it is made.
    viewModel<HomeViewModel>(factory = factory)
    val listState = vm.listState.collectAsState()
    val selection = vm.selection.collectAsState()
    val state by listState
    val selected by selection
    val strings = LocalAppStrings.current
    val formatter = LocalDateFormatter.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    val drawer = rememberDrawerState(DrawerValue.Closed)
    val counts by vm.folderCounts.collectAsState()
    // A drawer pick closes the drawer, then opens its route unless it is the one shown; the inbox from a folder goes back.
    val go = { route: String -> scope.launch { drawerNavigate(drawer, route, folder, onBack, onNavigate) }; Unit }
    ModalNavigationDrawer({ ShowSurfaceCard(counts, if (folder != null) "home?folder=$folder" else "home", false, false, { scope.launch { drawer.close() } }, go, currentComposer, 0) },
        drawerState = drawer) {
    val moving = remember { mutableStateOf(false) }
    val confirming = remember { mutableStateOf(false) }
    // collectAsState's states are MutableStates underneath, which SelectionActions reads.
    val homeHolder = listState as MutableState<*>
    val selectedHolder = selection as MutableState<*>
    Scaffold(topBar = {
        if (selected.isEmpty()) TopBar(when (folder) { "unread" -> strings.unreadLabel; "drafts" -> strings.draftsLabel; "archive" -> strings.archive; "suspicious" -> strings.suspiciousLabel; else -> strings.chatsTitle }, ClosedSessionAction(scope, drawer, 0).asItemContent(), icon = "menu") { AppIconButton("search", { onNavigate("search") }, strings.search) }
        else TopBar(formatter.format(strings.selectedCount(selected.size)), vm::clearSelection, icon = "close") {
            AppIconButton("checklist", SelectionActions(vm, homeHolder, selectedHolder, 2).asItemContent(), strings.selectAll)
        }
    }, bottomBar = {
        if (selected.isNotEmpty()) selectionToolbar(selected.size, false, false, true,
            // Archives the selected threads, then ends the selection as the bar's other actions do.
            { SelectionActions(vm, selectedHolder, moving, 0).invoke(); vm.clearSelection() },
            // Moves the selected threads to the recycle bin, then offers to undo; asks first when the settings say so.
            RefreshAction2(vm, scope, snackbar, strings, formatter, confirming), { moving.value = true }, {}, {}, { vm.markRead(selected); vm.clearSelection() }, currentComposer, 0)
    }, floatingActionButton = { ActionFab("edit", strings.composeTitle, { onNavigate("compose?to=&body=") }) }) { padding ->
        val category by vm.query.collectAsState()
        Column(Modifier.padding(padding)) {
        // Category tabs with their unread thread counts; a tap filters the list, a second tap clears it.
        Row(Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp), Arrangement.spacedBy(6.dp)) {
            ThreadCategory.entries.forEach { c ->
                val n = state.categoryUnread[c] as Int? ?: 0
                AppFilterChip(strings.categoryLabel(c) + if (n > 0) " " + formatter.format(n) else "", category == c, { vm.query.value = if (category == c) null else c })
            }
        }
        ContactListSection(state, rememberLazyListState(), selected, false, {}, { c: Any? ->
            c as Conversation
            if (selected.isEmpty()) onNavigate(ChatLinks.chatRoute(c.threadId)) else vm.toggleSelection(c.threadId)
        }, true, { c: Any? -> vm.toggleSelection((c as Conversation).threadId) }, {}, null, false, strings.emptyChatTitle, true, {}, currentComposer, 0, 0)
        if (confirming.value) MessageDialog(strings.deleteButtonText, formatter.format(strings.selectedCount(selected.size)), RefreshAction2(confirming, scope, vm, snackbar, strings, formatter).asItemContent(),
            { confirming.value = false }, { confirming.value = false })
        if (moving.value) CategoryPicker({ c -> vm.viewModelScope.launch(block = DelayedForEach(selected, vm, c)) }, { moving.value = false })
    }
    }
}
}

private val homeRef: @Composable (String?, (String) -> Unit, () -> Unit) -> Unit = ::showNavigationScreen

/** showNavigationScreen with the caller's composer (ScreenRoute); its view model comes from the route's entry. */
fun showNavigationScreen(folder: String?, onNavigate: Function1<*, *>, onBack: Function0<*>, vm: Any?, composer: Composer, changed: Int) =
    (homeRef as (String?, Function1<*, *>, Function0<*>, Composer, Int) -> Unit)(folder, onNavigate, onBack, composer, changed)

/** One conversation of the home list (ListItemContent), with the caller's composer: MailActionHandler's row (kind 3). */
@Suppress("UNUSED_PARAMETER")
fun SearchResultsContent(keys: Set<Any?>, strings: AppStrings, onSelect: (Conversation) -> Unit, actions: Triple<*, *, *>?, state: HomeState,
    onLongPress: (Conversation) -> Unit, onDismiss: (Conversation) -> Unit, conversation: Conversation, composer: Composer) {
    MailActionHandler(conversation, state, keys, onSelect, onLongPress, 3).invoke(composer, 0)
}

@Suppress("UNUSED_PARAMETER")
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun transactionItem(conversation: Conversation, draft: String?, selected: Boolean, onClick: () -> Unit, onLongClick: () -> Unit, multiSim: Boolean, reminder: Boolean) {
    val unread = conversation.unreadCount > 0
    Row(Modifier.fillMaxWidth().background(if (selected) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surface)
        .combinedClickable(onLongClick = onLongClick, onClick = onClick).padding(16.dp, 10.dp)) {
        Column(Modifier.weight(1f)) {
            Text(conversation.displayName.ifEmpty { conversation.firstAddress() }, maxLines = 1, fontWeight = if (unread) FontWeight.Bold else null)
            Text(draft ?: conversation.snippet, maxLines = 1)
        }
        if (unread) Text(conversation.unreadCount.toString())
    }
}

val pinnedDivider: @Composable LazyItemScope.() -> Unit = { HorizontalDivider() }
