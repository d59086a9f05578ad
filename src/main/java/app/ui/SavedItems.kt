/*
 * The saved-items list (route saved): SearchScreen's content over ItemDetailViewModel's items and
 * settings. Adding past three items without Pro opens the limit dialog (TaskAction kind 1); a tap
 * copies the item's text (UiEventHandler kind 10), a long press opens its editor.
 */
@file:JvmMultifileClass
@file:JvmName("AddressScreenKt")

package app.ui

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.nav.NavRoutesLambda
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.filter.ClipboardItem
import app.filter.ItemType
import app.io.JsonUtils

/**
 * SavedItemsScreen calls SavedItems through this typed reference, casting it to a function that
 * also takes the composer and the changed flags, and passes onBack and onNavigate along unchanged.
 */
private val savedItemsRef: @Composable (() -> Unit, (String) -> Unit) -> Unit = ::SavedItems

fun SavedItemsScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) =
    (savedItemsRef as (Any?, Any?, Composer, Int) -> Unit)(onBack, onNavigate, composer, changed)

@Composable
fun SavedItems(onBack: () -> Unit, navigate: (String) -> Unit) {
    val vm: ItemDetailViewModel = hiltViewModel()
    val strings = LocalAppStrings.current
    val context = LocalContext.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    // Both flows are collected as State, so any new item list or settings value recomposes the
    // screen, and with it the search result and the limit check.
    val items = vm.dataFlow.collectAsState()
    val settings = vm.settingsFlow.collectAsState()
    val searching = remember { mutableStateOf(false) }
    val query = remember { mutableStateOf("") }
    val filter = remember { mutableStateOf<ItemType?>(null) }
    val showLimit = remember { mutableStateOf(false) }
    // An empty or all-blank query trims to "", and contains("") is true, so every item of the
    // chosen type passes.
    val q = query.value.trim()
    // The fields are joined with spaces and matched case-insensitively, so a query can span two
    // fields: title "Home" and text "note" match "home note". The type filter applies first; a
    // null filter lets every type through.
    val found = ArrayList(items.value.filter {
        (filter.value == null || it.type == filter.value) && "${it.title} ${it.text} ${it.cardNumber} ${it.sheba} ${it.postalCode}".contains(q, true)
    })
    // The limit counts all stored items, not the found ones: a user without Pro and with 3 items
    // gets the dialog, while with 2 items add opens an empty editor.
    val add = {
        if (!JsonUtils.isPremium(settings.value) && items.value.size >= 3) showLimit.value = true
        else navigate(ChatLinks.savedEditRoute())
    }
    val copy = { item: ClipboardItem -> UiEventHandler(context, item, strings, scope, snackbar, 10).invoke() }
    // A delete has its undo in the snackbar (the nav graph's kind 11).
    val delete = remember(vm, scope) { NavRoutesLambda(vm, scope, snackbar, strings, 11) }
    // The shared text is detail(), not the raw text, so a bank item sends its non-blank fields one
    // per line.
    val share = { item: ClipboardItem ->
        context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, item.detail()), null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
    // Only types with at least one found item become groups, in ItemType.entries order, so no
    // header is shown without rows under it.
    SearchScreen(
        strings, onBack, searching, query, LocalDateFormatter.current, items.value, filter, add, found, found,
        copy, { item: ClipboardItem -> DelegateLambda(navigate, item, 2).invoke() }, delete, share,
        ArrayList(ItemType.entries.filter { t -> found.any { it.type == t } }), false,
    ).invoke(null, currentComposer, 1)
    // Every way out of the dialog clears showLimit; only the Pro button also navigates to "pro".
    if (showLimit.value) AlertDialog(
        { showLimit.value = false },
        { AppTextButton(strings.proLabel, { showLimit.value = false; navigate("pro") }) },
        dismissButton = { AppTextButton(strings.cancel, { showLimit.value = false }) },
        title = { Text(strings.savedLimitTitle) },
        text = { Text(strings.savedLimitMessage) },
    )
}

/**
 * A bank item's non-blank fields are joined by line breaks: title "Salary", blank bank and holder,
 * card "6037" gives "Salary\n6037".
 */
private fun ClipboardItem.detail() = when (type) {
    ItemType.BANK -> listOf(title, bank, holder, cardNumber, sheba, account).filter { it.isNotBlank() }.joinToString("\n")
    ItemType.POSTAL_CODE -> postalCode
    else -> text
}

/** The list: under each type's header, its items in store order. */
class ResultsListContent(
    val items: ArrayList<*>, val groups: ArrayList<*>, val strings: AppStrings, val onClick: Function1<*, *>,
    val onLongClick: Function1<*, *>, val onDelete: Function1<*, *>, val onShare: Function1<*, *>,
) : (LazyListScope) -> Unit {
    /**
     * Each group in turn gets its header, then its own items picked from the full list, so an item
     * whose type is not among the groups is never shown.
     */
    override fun invoke(scope: LazyListScope) {
        for (type in groups) {
            val list = items.filter { (it as ClipboardItem).type == type }
            scope.item { SectionHeader(strings.filterName(type as ItemType)) }
            // Rows are added by index with no key.
            scope.items(list.size) { NoteCard(list[it] as ClipboardItem, true, onClick, onLongClick, onDelete, onShare, currentComposer, 0) }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun SavedItemRow(item: ClipboardItem, enabled: Boolean, onClick: Function1<*, *>, onLongClick: Function1<*, *>, onDelete: Function1<*, *>, onShare: Function1<*, *>) {
    // Every callback is cast to take the row's item, so each one passed in must accept a
    // ClipboardItem.
    val call = { f: Function1<*, *> -> (f as (Any?) -> Any?)(item); Unit }
    // A tap calls onClick and a long press calls onLongClick; when enabled is false both are off,
    // but the share and delete buttons still work.
    Row(Modifier.fillMaxWidth().combinedClickable(enabled = enabled, onLongClick = { call(onLongClick) }) { call(onClick) }.padding(16.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            // An item with a blank title shows its type's name in its place.
            Text(item.title.ifBlank { LocalAppStrings.current.filterName(item.type) }, style = textStyle(15, FontWeight.Medium))
            Text(item.detail(), maxLines = 2, overflow = TextOverflow.Ellipsis, style = textStyle(13))
        }
        AppIconButton("share", { call(onShare) })
        AppIconButton("delete", { call(onDelete) })
    }
}

/** The editor (route savedEdit): the type chips, then the type's fields, each starting from ProfileFieldLambda. */
@Composable
fun SavedEdit(onBack: () -> Unit) {
    val vm: ItemDetailViewModel = hiltViewModel()
    val strings = LocalAppStrings.current
    // The item is read once from the flow's current value, not collected, so a change in the store
    // does not update the open editor; null means a new item.
    val item = vm.dataFlow.value.firstOrNull { it.id == vm.itemId }
    // Nine field states, one per index: 0 holds the type, 1 to 8 hold the text fields in the order
    // the save below maps them (title, bank, holder, card, sheba, account, text, postal code).
    val f = List(9) { k -> remember { ProfileFieldLambda(item, k).invoke() as MutableState<Any> } }
    // For a new item only, the text field starts from the view model's address.
    if (item == null && vm.address != null) remember { f[7].value = vm.address }
    val type = f[0].value as ItemType
    Column(Modifier.fillMaxSize().systemBarsPadding()) {
        TopBar(if (item == null) strings.addLabel else strings.edit, onBack)
        Row(Modifier.horizontalScroll(rememberScrollState()).padding(16.dp, 4.dp), Arrangement.spacedBy(6.dp)) {
            // A chip only changes f[0], so values typed under another type stay in their states
            // and are saved with the item.
            for (t in ItemType.entries) AppFilterChip(strings.filterName(t), t == type, { f[0].value = t })
        }
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp), Arrangement.spacedBy(8.dp)) {
            val keys = when (type) {
                ItemType.BANK -> 1..6
                ItemType.PLAIN_TEXT -> listOf(1, 7)
                ItemType.ADDRESS -> listOf(1, 7, 8)
                ItemType.POSTAL_CODE -> listOf(1, 8)
            }
            for (k in keys) FormTextField(f[k].value as String, { f[k].value = it }, strings.savedField(k))
            PrimaryButton(strings.saveLabel, {
                // Every state is trimmed before saving, including fields the chosen type does not
                // show.
                val s = List(9) { f[it].value.toString().trim() }
                // A sheba entered as "123" is stored as "IR123"; an empty one stays empty.
                val sheba = if (s[5].isEmpty()) "" else "IR" + s[5]
                // An existing item is copied, so it keeps its id and the fields the editor does
                // not show; a new item starts with id 0 and empty defaults, then the editor
                // closes.
                vm.handleItem(item?.copy(type = type, title = s[1], bank = s[2], holder = s[3], cardNumber = s[4], sheba = sheba, account = s[6], text = s[7], postalCode = s[8])
                    ?: ClipboardItem(0L, type, s[1], s[2], s[3], s[4], sheba, s[6], s[7], s[8], false, 0, 0L, emptySet(), 0L, 0L))
                onBack()
            }, Modifier.fillMaxWidth())
        }
    }
}
