/*
 * The folders screen (route categories, TrashScreenKt.TrashScreen): AppSurfaceContent with the
 * folders in their saved order, each with its conversation count; a drag moves a folder and the
 * new order is saved, the switch hides or shows a built-in folder, a custom one can be deleted.
 * Below it the rows ChatListSection draws its folders with.
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")
@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import app.filter.NotificationSettings
import app.filter.BackupGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.filter.CustomCategory
import app.filter.SmsCategories
import app.filter.ThreadCategory

@Composable
fun CategoriesScreen(onBack: () -> Unit, onNavigate: (String) -> Unit, vm: BackupViewModel?) {
    val model = vm ?: hiltViewModel<BackupViewModel>()
    val settings = model.settingsRepo.settingsFlow.collectAsState().value
    val customs = model.userData.contactGroups.collectAsState().value
    val conversations = model.messages.conversations.collectAsState().value
    val keys = ArrayList(SmsCategories.mergeOrder(settings.orderedCategories, customs))
    val counts = keys.associateWith { key -> SmsCategories.fromKey(key)?.let { c -> conversations.count { SmsCategories.matchesConversation(c, it) } } ?: 0 }
    val sheet = remember { mutableStateOf(false) }
    val editing = remember { mutableStateOf<CustomCategory?>(null) }
    labelsContent(
        keys, settings.hiddenCategories, customs, counts, onBack,
        { from: Any?, to: Any? ->
            val order = keys.toMutableList().apply { add((to as Number).toInt(), removeAt(from as Int)) }
            model.settingsRepo.update { copy(orderedCategories = order) }
        },
        { key: Any? ->
            model.settingsRepo.update { copy(hiddenCategories = if (key in hiddenCategories) hiddenCategories - key as String else hiddenCategories + key as String) }
        },
        { c: Any? -> editing.value = c as CustomCategory; sheet.value = true },
        { c: Any? -> model.userData.contactGroupsStore.update(app.bridge.IdFilterFunction(14, (c as CustomCategory).id) as (List<CustomCategory>) -> List<CustomCategory>) },
        { sheet.value = true },
    )
    if (sheet.value) CategorySheet(editing.value, model) { sheet.value = false; editing.value = null }
}

/**
 * The folders list (WrapLambda restarts it): [items] are the folder keys in their order, [keys] the
 * hidden ones, [list] the custom folders, [map] each key's conversation count. A drag moves a folder
 * through [onMove]; the switch, edit and delete buttons call [onToggle], [onEdit] and [onDelete].
 */
@Composable
fun labelsContent(
    items: ArrayList<String>, keys: Set<String>, list: List<CustomCategory>, map: Map<String, Int>, onBack: () -> Unit,
    onMove: (Any?, Any?) -> Unit, onToggle: (Any?) -> Unit, onEdit: (Any?) -> Unit, onDelete: (Any?) -> Unit, onAdd: () -> Unit,
) {
    val dragged = remember { mutableStateOf<Int?>(null) }
    val offset = remember { mutableFloatStateOf(0f) }
    val rowHeight = with(LocalDensity.current) { 64.dp.toPx() }
    val content = AppSurfaceContent(
        LocalAppStrings.current, onAdd, onBack, MaterialTheme.colorScheme, LocalAppColors.current, items, dragged, offset, rowHeight,
        onMove, LocalDateFormatter.current, map, keys, list, onToggle, onEdit, onDelete,
    )
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface)) { content.content(this) }
}

/** The folder editor: a new folder, or [existing] with its fields. */
@Composable
private fun CategorySheet(existing: CustomCategory?, model: BackupViewModel, onClose: () -> Unit) {
    val strings = LocalAppStrings.current
    val page = remember { mutableStateOf(SheetPage.Main) }
    val name = remember { mutableStateOf(existing?.name ?: "") }
    val icon = remember { mutableStateOf(existing?.icon ?: SmsCategories.iconNames[0]) }
    val colorIndex = remember { mutableStateOf(existing?.color ?: 0) }
    val members = remember { mutableStateOf(existing?.contacts ?: emptyList()) }
    val keywordInput = remember { mutableStateOf(existing?.keywords?.joinToString("\n") ?: "") }
    val notification = remember { mutableStateOf(existing?.notify ?: NotificationSettings.NORMAL) }
    val contacts = model.messages.remoteGateway.contacts.collectAsState().value
    val palette = LocalAppColors.current
    AppSheet(if (existing == null) strings.newCategoryTitle else strings.editCategoryTitle, onClose) {
        Column(Modifier.padding(horizontal = 20.dp, vertical = 8.dp)) {
            SettingsSheetContent(
                strings, MaterialTheme.colorScheme, keywordInput, page, existing, palette, customCategoryColor(CustomCategory(0, "", "", colorIndex.value, emptyList(), emptyList(), notification.value)),
                name, icon, colorIndex, LocalDateFormatter.current, ArrayList(keywordInput.value.lines().map { it.trim() }.filter { it.isNotEmpty() }),
                members, notification, onClose, { c -> model.userData.saveContactGroup(c); onClose() }, contacts,
            )
        }
    }
}

private val categoriesRef: @Composable (() -> Unit, (String) -> Unit, BackupViewModel?) -> Unit = ::CategoriesScreen

fun TrashScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) =
    (categoriesRef as (Any?, Any?, Any?, Composer, Int) -> Unit)(onBack, onNavigate, vm, composer, changed)

/** A folder row: drag handle, icon on its colour pair, title and subtitle, then [actions]. */
@Composable
fun SettingsItem(
    icon: String, colors: Pair<*, *>, title: String, subtitle: String, handle: String, handleModifier: Modifier = Modifier,
    selected: Boolean = false, actions: @Composable () -> Unit = {},
) {
    val palette = LocalAppColors.current
    Row(
        Modifier.fillMaxWidth().background(if (selected) palette.selectedRow.toColor() else Color.Transparent).padding(horizontal = 16.dp, vertical = 10.dp),
        Arrangement.spacedBy(12.dp), Alignment.CenterVertically,
    ) {
        AppIcon(handle, handleModifier, 20.dp, palette.textMuted)
        Box(Modifier.size(36.dp).clip(RoundedCornerShape(10.dp)).background(colors.first.toColor()), contentAlignment = Alignment.Center) {
            AppIcon(icon, size = 20.dp, tint = colors.second)
        }
        Column(Modifier.weight(1f)) {
            Text(title, style = textStyle(15, FontWeight.Medium))
            Text(subtitle, style = textStyle(12, color = palette.textSecondary))
        }
        actions()
    }
}

/** A built-in folder's switch: on while shown; [onClick] gets the folder's key. */
@Composable
fun BulkCategoryActions(selected: Boolean, onClick: Function1<*, *>, key: String, strings: AppStrings, palette: AppColors) =
    AppSwitch(!selected, { _ -> (onClick as (Any?) -> Unit)(key) })

/** A custom folder's edit and delete buttons. */
@Composable
fun CustomCategoryActions(onEdit: (CustomCategory) -> Unit, category: CustomCategory, strings: AppStrings, palette: AppColors, onDelete: (CustomCategory) -> Unit) = Row {
    AppIconButton("edit", { onEdit(category) })
    AppIconButton("delete", { onDelete(category) }, tint = palette.danger)
}

fun customCategoryColor(category: CustomCategory) = Color(SmsCategories.categoryColors[category.color])

/** Icon colours (container, content): codes, personal and service, and the rest. */
val AppColors.iconColorPairs get() = listOf(otpContainer to otp, selectedRow to bubbleOut, card to textSecondary)

/** The built-in folders whose row says what they hold. */
val SmsCategories.describedCategories get() = setOf(ThreadCategory.CONTACTS, ThreadCategory.UNKNOWN, ThreadCategory.BULK)

/** The pages of the folder editor sheet. */
enum class SheetPage { Main, Members, Keywords, Notifications }

@Composable
fun GlyphText(name: String, size: Dp, color: Any?, contentDescription: String? = null) = AppIcon(name, Modifier, size, color, false, contentDescription)

/** A round colour choice, ringed while [selected]. */
@Composable
fun ColorSwatch(color: Color, selected: Boolean, onClick: () -> Unit, size: Dp) = Box(
    Modifier.size(size).clip(CircleShape).background(color).then(if (selected) Modifier.border(3.dp, MaterialTheme.colorScheme.onSurface, CircleShape) else Modifier)
        .clickable(role = Role.RadioButton, onClick = onClick),
)

@Composable
fun SelectionCheck(selected: Boolean) = Checkbox(selected, null)

/** The notification modes; picking one goes back to the main page. */
@Composable
fun NotificationOptions(strings: AppStrings, notification: MutableState<NotificationSettings>, page: MutableState<SheetPage>) =
    NotificationSettings.entries.forEachIndexed { i, mode ->
        SelectableRow(strings.notificationLabel(mode), notification.value == mode, { notification.value = mode; page.value = SheetPage.Main }, showDivider = i > 0)
    }

/** Picks [group] when it is not in the picked list, else drops it (LoadListAction's member picker). */
fun toggleSelection(state: MutableState<Any?>, group: BackupGroup) {
    val picked = state.value as List<*>
    state.value = if (group in picked) picked - group else picked + group
}
