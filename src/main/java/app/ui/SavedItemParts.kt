/*
 * The saved item's view (route savedItem/{id}, ScreenRoute 17: AddressScreenKt.CardEditRoute): the
 * first commit's ItemDetailContent (toolbar, the item's text, map and bookmark chips) and, for an
 * item of several fields, NoteScreenContent's field sheet (kind 1: tick, edit, send). The pieces
 * those two call that exist nowhere else are written here from their calls.
 */
@file:JvmMultifileClass
@file:JvmName("AddressScreenKt")
@file:Suppress("UNCHECKED_CAST")

package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.TextToolbar
import androidx.compose.ui.platform.TextToolbarStatus
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.filter.ClipboardItem
import app.filter.FieldKind
import app.filter.ItemHelper
import app.filter.ItemType
import app.filter.SavedLabels
import app.nav.NavRoutesLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private val savedItemRef: @Composable (() -> Unit, (String) -> Unit) -> Unit = ::SavedItemView

fun CardEditRoute(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) =
    (savedItemRef as (Any?, Any?, Composer, Int) -> Unit)(onBack, onNavigate, composer, changed)

/**
 * The item of the route's id: its text in ItemDetailContent (copy, select all, share, the menu's
 * edit and delete with undo, the map and a new saved address from the chips); an item of several
 * fields also gets NoteScreenContent's sheet, whose send opens a new message with the ticked fields.
 */
@Composable
fun SavedItemView(onBack: () -> Unit, navigate: (String) -> Unit) {
    val vm: ItemDetailViewModel = hiltViewModel()
    val strings = LocalAppStrings.current
    val palette = LocalAppColors.current
    val scheme = MaterialTheme.colorScheme
    val formatter = LocalDateFormatter.current
    val context = LocalContext.current
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    val item = vm.dataFlow.collectAsState().value.firstOrNull { it.id == vm.itemId }
    Column(Modifier.fillMaxSize().systemBarsPadding()) {
        ScreenHeader(item?.title ?: strings.savedItemsTitle, onBack)
        if (item == null) return@Column
        val labels = SavedLabels(strings.savedField(4), strings.savedField(5), strings.savedField(6), strings.savedField(8))
        val textOf = { fields: Set<FieldKind>? -> ItemHelper.formatItemText(item, labels, formatter::localize, fields) }
        val text = remember(item) { mutableStateOf(TextFieldValue(textOf(null))) }
        val menu = remember { mutableStateOf(false) }
        val focus = remember { FocusRequester() }
        val picked = { text.value.run { if (selection.collapsed) this.text else this.text.substring(selection.min, selection.max) } }
        val share = { s: String ->
            context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, s), null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        val edit = { id: String, _: Set<FieldKind>? -> navigate(ChatLinks.savedEditRoute(id.toLong())) }
        // A delete has its undo in the snackbar (the nav graph's kind 11, as on the saved list).
        val deleteWithUndo = remember(vm, scope) { NavRoutesLambda(vm, scope, snackbar, strings, 11) }
        val delete = { deleteWithUndo(item); Unit }
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp), Arrangement.spacedBy(16.dp)) {
            BoxWithConstraints {
                ItemDetailContent(
                    palette.dark, palette, scheme, text.value, strings,
                    {
                        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(item.title, picked()))
                        scope.launch { snackbar.showSnackbar(strings.copiedMessage) }
                    },
                    { text.value = it; focus.requestFocus() },
                    { share(picked()) }, menu, { edit(item.id.toString(), null) }, delete, focus, 0,
                    { openMap(context, picked()) }, { navigate(ChatLinks.savedEditRoute(address = picked())) },
                )(this)
            }
            val fields = ItemHelper.getFieldKinds(item)
            if (ItemHelper.isMultiPart(item)) {
                val restrict = remember { mutableStateOf(true) }
                val selected = remember(item) { mutableStateOf(fields.toSet()) }
                Column(Modifier.fillMaxWidth(), Arrangement.spacedBy(12.dp)) {
                    NoteScreenContent(
                        palette, null, strings, restrict, item.id.toString(), item, scheme, fields, selected, edit,
                        { _, chosen -> navigate("compose?to=&body=" + Uri.encode(textOf(chosen))) },
                    ).Content()
                }
            }
        }
    }
}

/** A saved item's icon name, by its type (NoteScreenContent's sheet shows it through EntryIcon). */
val ClipboardItem.icon get() = when (type) {
    ItemType.BANK -> "account_balance"
    ItemType.POSTAL_CODE -> "mail"
    ItemType.ADDRESS -> "place"
    ItemType.PLAIN_TEXT -> "edit_note"
}

@Composable
fun EntryIcon(icon: String) = Box(
    Modifier.size(40.dp).clip(RoundedCornerShape(12.dp)).background(MaterialTheme.colorScheme.primaryContainer),
    contentAlignment = Alignment.Center,
) { AppIcon(icon, tint = MaterialTheme.colorScheme.onPrimaryContainer) }

/** A field's tick; its row takes the click. */
@Composable
fun SelectionIndicator(selected: Boolean) = Checkbox(selected, null)

/** One entry of ItemDetailContent's toolbar: [label] with its icon, when there is one. */
@Composable
fun HeaderItem(label: String, icon: String?, onClick: () -> Unit) = AppTextButton(label, onClick, icon = icon)

/** The overflow menu's entries: edit ([onItemAction]) and delete ([onDelete]); either closes the menu first. */
class ItemMenuContent(
    val onItemAction: () -> Unit, val onDelete: () -> Unit, val strings: AppStrings, val expanded: MutableState<Boolean>, val palette: AccentPalette,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        DropdownMenuItem({ Text(strings.edit) }, { expanded.value = false; onItemAction() }, leadingIcon = { AppIcon("edit", tint = palette.iconColor) })
        DropdownMenuItem({ Text(strings.delete) }, { expanded.value = false; onDelete() }, leadingIcon = { AppIcon("delete", tint = palette.error) })
    }
}

/**
 * ItemDetailContent's text: at most [maxHeight] high, scrolling inside; read-only while [mode] is 0,
 * where a selection still reaches [onValueChange].
 */
class ItemTextField(
    val value: TextFieldValue, val onValueChange: (TextFieldValue) -> Unit, val maxHeight: Dp, val shape: Shape,
    val containerColor: Color, val colors: ColorScheme, val focus: FocusRequester, val mode: Int, val contentColor: Color,
) {
    @Composable
    operator fun invoke() = BasicTextField(
        value, onValueChange,
        Modifier.fillMaxWidth().heightIn(max = maxHeight).focusRequester(focus).clip(shape).background(containerColor).padding(14.dp),
        readOnly = mode == 0,
        textStyle = textStyle(15, color = contentColor),
        cursorBrush = SolidColor(colors.primary),
    )
}

/** The field's text toolbar: the floating menu stays hidden, the item's own toolbar above the field copies and shares. */
object AppTextToolbar : TextToolbar {
    override val status get() = TextToolbarStatus.Hidden
    override fun hide() {}
    override fun showMenu(rect: Rect, onCopyRequested: (() -> Unit)?, onPasteRequested: (() -> Unit)?, onCutRequested: (() -> Unit)?, onSelectAllRequested: (() -> Unit)?) {}
}

val AppColors.containerColor get() = Color(card.toULong())
val AppColors.iconColor get() = Color(textSecondary.toULong())
val AppColors.inputContainerColor get() = Color(bubbleIn.toULong())
val AppColors.darkInputContainerColor get() = Color(bubbleOut.toULong())
val AppColors.darkInputContentColor get() = Color(onBubbleOut.toULong())

/**
 * NoteScreenContent's list (kind 0): the saved items of [viewModel]'s store, one row each; a tap
 * opens or closes the row's text ([expandedState] holds its id), share and delete act on the row.
 */
class NoteListContent(
    val strings: AppStrings, val toggleState: State<*>, val palette: AccentPalette, val colorScheme: ColorScheme,
    val dateFormatter: DateFormatter, val context: Context, val scope: CoroutineScope, val hostState: SnackbarHostState,
    val viewModel: BackupViewModel, val expandedState: State<*>,
) : (LazyListScope) -> Unit {
    override fun invoke(list: LazyListScope) {
        val expanded = expandedState as MutableState<Long?>
        list.items(viewModel.userData.templates.value, { it.id }) { item ->
            SavedItemRow(item, true, { _: Any? -> expanded.value = if (expanded.value == item.id) null else item.id }, { _: Any? -> }, { _: Any? ->
                viewModel.userData.templateStore.update(app.bridge.IdFilterFunction(12, item.id) as (List<ClipboardItem>) -> List<ClipboardItem>)
                scope.launch { hostState.showSnackbar(strings.messageText) }
            }, { _: Any? ->
                context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, item.text), null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            })
            if (expanded.value == item.id) Text(item.text, Modifier.padding(16.dp, 0.dp), style = textStyle(14, color = colorScheme.onSurface))
        }
    }
}
