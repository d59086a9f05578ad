/*
 * The home list's pieces that ScreenLambda3 and ToolbarHost restart: ContactListSection, the
 * conversation list (PinnedListContent's pinned and other rows, or the empty label), and
 * selectionToolbar, the bar under a selection (archive, delete, move to a category, and star,
 * spam and mark read where their flags are set), and ShowSurfaceCard, the drawer.
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")

package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.runtime.remember
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The conversation list: PinnedListContent's rows, or [label] once the threads are loaded and none is listed while [visible]. */
@Composable
fun ContactList(state: HomeState, listState: LazyListState, label: String, visible: Boolean, content: (AppStrings) -> PinnedListContent) {
    if (visible && state.loaded && state.pinned.isEmpty() && state.others.isEmpty())
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text(label) }
    else LazyColumn(Modifier.fillMaxSize(), listState, content = content(LocalAppStrings.current))
}

private val listRef: @Composable (HomeState, LazyListState, String, Boolean, (AppStrings) -> PinnedListContent) -> Unit = ::ContactList

/**
 * The home list section with the caller's composer; ScreenLambda3 restarts it. [flag] and [onDone]
 * are the sample row and its close, [keys] the selection, [onSelect], [onFirst] and [onSecond] a
 * row's tap, long press and drag, [spec] the row actions.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun ContactListSection(owner: HomeState, source: LazyListState, keys: Set<*>, flag: Boolean, onDone: Function0<*>, onSelect: Function1<*, *>, enabled: Boolean, onFirst: Function1<*, *>,
    onSecond: Function1<*, *>, spec: Triple<*, *, *>?, active: Boolean, label: String, visible: Boolean, onClose: Function0<*>, composer: Composer, changed: Int, changed1: Int) {
    val c = composer.startRestartGroup(-1190457311)
    val content = { strings: AppStrings -> PinnedListContent(flag, owner, onDone as () -> Unit, strings, keys as Set<Any?>, onSelect as (Any?) -> Unit, spec, onFirst as (Any?) -> Unit, onSecond as (Any?) -> Unit) }
    (listRef as (HomeState, LazyListState, String, Boolean, (AppStrings) -> PinnedListContent, Composer, Int) -> Unit)(owner, source, label, visible, content, c, 0)
    c.endRestartGroup()?.updateScope(ScreenLambda3(owner, source, keys, flag, onDone, onSelect, enabled, onFirst, onSecond, spec, active, label, visible, onClose, changed, changed1, 0) as (Composer, Int) -> Unit)
}

/** [actions]: archive, delete, move, star, spam and mark read. */
@Suppress("UNCHECKED_CAST")
@Composable
private fun SelectionBar(count: Int, showStar: Boolean, showSpam: Boolean, showMarkRead: Boolean, actions: List<Function0<*>>) {
    val strings = LocalAppStrings.current
    val (onArchive, onDelete, onMove) = actions.map { it as () -> Unit }
    BottomAppBar {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), Arrangement.SpaceEvenly, Alignment.CenterVertically) {
            Text(LocalDateFormatter.current.format(count.toString()))
            AppIconButton("archive", onArchive, strings.archive)
            AppIconButton("delete", onDelete, strings.delete)
            AppIconButton("folder", onMove, strings.categoryHeader)
            if (showStar) AppIconButton("star", actions[3] as () -> Unit, strings.star)
            if (showSpam) AppIconButton("block", actions[4] as () -> Unit, strings.block)
            if (showMarkRead) AppIconButton("done_all", actions[5] as () -> Unit, strings.readAction)
        }
    }
}

private val toolbarRef: @Composable (Int, Boolean, Boolean, Boolean, List<Function0<*>>) -> Unit = ::SelectionBar

/** selectionToolbar with the caller's composer; ToolbarHost restarts it. */
fun selectionToolbar(mode: Int, showStar: Boolean, showSpam: Boolean, showMarkRead: Boolean, onArchive: Function0<*>, onDelete: Function0<*>, onMove: Function0<*>,
    onStar: Function0<*>, onSpam: Function0<*>, onMarkRead: Function0<*>, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(1432707465)
    @Suppress("UNCHECKED_CAST")
    (toolbarRef as (Int, Boolean, Boolean, Boolean, List<Function0<*>>, Composer, Int) -> Unit)(
        mode, showStar, showSpam, showMarkRead, listOf(onArchive, onDelete, onMove, onStar, onSpam, onMarkRead), c, 0)
    @Suppress("UNCHECKED_CAST")
    c.endRestartGroup()?.updateScope(ToolbarHost(mode, showStar, showSpam, showMarkRead, onArchive, onDelete, onMove, onStar, onSpam, onMarkRead, changed) as (Composer, Int) -> Unit)
}

/** The categories a selection moves to; a pick hands its category on, then the dialog closes. */
@Composable
fun CategoryPicker(onPick: (app.filter.ThreadCategory) -> Unit, onDismiss: () -> Unit) = AppDialog(onDismiss) {
    val strings = LocalAppStrings.current
    Text(strings.categoryHeader, Modifier.padding(16.dp))
    Column(Modifier.verticalScroll(rememberScrollState())) {
        app.filter.ThreadCategory.entries.forEach { c -> AppTextButton(strings.categoryName(c), { onPick(c); onDismiss() }) }
    }
}

/**
 * The drawer: [title] over the folders with their counts, then the other screens (NavItemAction's
 * routes). [current] is the route shown; a pick hands its route to [onResult].
 */
@Composable
private fun DrawerSheet(counts: DrawerCounts, current: String, onResult: (String) -> Unit) = ModalDrawerSheet(Modifier.verticalScroll(rememberScrollState())) {
    val strings = LocalAppStrings.current
    val formatter = LocalDateFormatter.current
    listOf(Triple(strings.inboxLabel, "home", 0), Triple(strings.unreadLabel, "home?folder=unread", counts.unread), Triple(strings.draftsLabel, "home?folder=drafts", counts.drafts),
        Triple(strings.archive, "home?folder=archive", counts.archived), Triple(strings.suspiciousLabel, "home?folder=suspicious", counts.suspicious),
        Triple(strings.starredTitle, "starred", counts.starred), Triple(strings.scheduledTitle, "scheduled", counts.scheduled), Triple(strings.title, "trash", counts.trash),
        Triple(strings.blockedTitle, "blocked", counts.blocked)).forEach { (label, route, n) ->
        NavigationDrawerItem({ Text(label) }, route == current, { onResult(route) }, badge = { if (n > 0) Text(formatter.format(n)) })
    }
    HorizontalDivider()
    // NavItemAction's kinds: 0 bulk, 1 webPanel, 2 stats, 5 phishing, 6 lockSetup, 7 backup, 8 otherApps, 9 appearance, 10 notifications, 11 language, 12 pro.
    listOf(0 to strings.bulkSmsTitle, 1 to strings.webPanelTitle, 2 to strings.usageTitle, 5 to strings.shieldTitle, 6 to strings.lockTitle, 7 to strings.backupTitle,
        8 to strings.otherAppsTitle, 9 to strings.paletteTitle, 10 to strings.notificationsTitle, 11 to strings.languageTitle, 12 to strings.proTitle).forEach { (kind, label) ->
        val action = remember(kind, onResult) { NavItemAction(onResult, kind) }
        NavigationDrawerItem({ Text(label) }, false, { action.invoke() })
    }
    NavigationDrawerItem({ Text(strings.settingsTitle) }, current == "settings", { onResult("settings") })
}

private val drawerRef: @Composable (DrawerCounts, String, (String) -> Unit) -> Unit = ::DrawerSheet

/** The drawer with the caller's composer; DialogAction restarts it. [title] is the route shown; the flags and [onDismiss] are unused. */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun ShowSurfaceCard(counts: DrawerCounts, title: String, firstFlag: Boolean, secondFlag: Boolean, onDismiss: Function0<*>, onResult: Function1<*, *>, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1622906937)
    (drawerRef as (DrawerCounts, String, Function1<*, *>, Composer, Int) -> Unit)(counts, title, onResult, c, 0)
    c.endRestartGroup()?.updateScope(DialogAction(counts, title, firstFlag, secondFlag, onDismiss, onResult, changed) as (Composer, Int) -> Unit)
}

/** Opens the maps app at [query], a place or an address from a message. */
fun openMap(context: android.content.Context, query: String?) =
    context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("geo:0,0?q=" + android.net.Uri.encode(query.orEmpty())))
        .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))

/** Opens [contact]'s thread (the first whose address is one of its numbers), else a new message to its first number. */
fun openContactMessage(onOpen: Function1<Any?, *>, vm: MessagesViewModel2, contact: app.filter.BackupGroup) {
    val thread = vm.threads.value.firstOrNull { t -> t.addresses.any { a -> contact.numbers.any { app.filter.PhoneNumbers2.sameNumber(a, it) } } }
    onOpen(thread?.let { ChatLinks.chatRoute(it.threadId) } ?: ("compose?to=" + android.net.Uri.encode(contact.numbers.firstOrNull().orEmpty()) + "&body="))
}
