/*
 * Pieces the cleanup screen (MessageListPane, autoDeleteSettingsContent, DateRangeCallback,
 * selectAllPill) calls that were not in the app: the message groups are the thread categories, the
 * filters card picks them, the options card holds the two delete hints' switches, the detail pane
 * shows one message, and the confirmation's actions.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.filter.Message
import app.filter.ThreadCategory as ChatKey

val AppColors.outlineColor get() = Color(chipBorder.toULong())
val AppColors.mutedTextColor get() = mutedText
val AppColors.secondaryTextColor get() = Color(textSecondary.toULong())
val AppColors.secondaryText get() = secondaryTextColor

/** A message group's name. */
fun AppStrings.groupLabel(key: ChatKey) = categoryLabel(key)

/** Sets its state to true: kind 8 opens the cleanup's date picker, kind 9 its confirmation. */
class StateAction(private val state: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() { state.value = true }
}

/** Kind 7, the confirmation's cancel: no move is running or pending. */
class StateCallback(private val busy: MutableState<Boolean>, private val pending: MutableState<Pair<Int, Long>?>, private val kind: Int) : () -> Unit {
    /** The chat menu's: kind 16 closes the menu, 17 opens the search, 18 takes back the pending sends. */
    constructor(state: MutableState<Boolean>, kind: Int) : this(state, androidx.compose.runtime.mutableStateOf(null), kind)

    override fun invoke() {
        if (kind == 17 || kind == 18) { busy.value = true; return }
        busy.value = false
        pending.value = null
    }
}

/** Confirms the move of the selected groups' messages: busy until [onAction] (count, cutoff) has moved them. */
class MoveToRecycleBinAction(
    private val messages: List<*>, private val counts: Map<ChatKey, Int>, private val onAction: (Int, Long) -> Unit, private val busy: MutableState<Boolean>,
    private val selection: MutableState<Set<ChatKey>>, private val pendingSelection: MutableState<Set<ChatKey>?>, private val pending: MutableState<Pair<Int, Long>?>,
) : () -> Unit {
    override fun invoke() {
        busy.value = true
        pendingSelection.value = selection.value
        onAction(selection.value.sumOf { counts[it] ?: 0 }, pending.value?.second ?: 0L)
    }
}

/** The confirmation's buttons: cancel ([onSecondary]) beside the confirming one. */
@Composable
fun PrimaryButton(text: String, onClick: () -> Unit, onSecondary: () -> Unit, enabled: Boolean) =
    Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(8.dp)) {
        OutlinedActionButton(LocalAppStrings.current.cancel, onSecondary, Modifier.weight(1f))
        PrimaryButton(text, onClick, Modifier.weight(1f), enabled = enabled)
    }

/** Selects every group, or none when all are selected (kind 3). */
class ListStateCallback(private val kind: Int, private val all: List<ChatKey>, private val selection: MutableState<Set<ChatKey>?>, private val allSelected: Boolean) : () -> Unit {
    override fun invoke() { selection.value = if (allSelected) emptySet() else all.toSet() }
}

/** The on/off word at the end of a settings row. */
@Composable
fun SettingsTrailing(enabled: Boolean, palette: AppColors) =
    Text(if (enabled) LocalAppStrings.current.openExternallyEnabled else LocalAppStrings.current.openExternallyDisabled, style = textStyle(13, color = palette.textSecondary))

/** The filters card: the groups with their message counts, each selected or not, and a select-all pill. */
class FilterCardContent(
    val selected: MutableState<Any?>, val strings: AppStrings, val scheme: ColorScheme, val formatter: DateFormatter, val counts: Map<*, *>, val colors: AppColors,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        (filterCardRef as (Any?, Any?, Any?, Any?, Any?, Composer, Int) -> Unit)(selected, strings, scheme, formatter, counts, composer as Composer, 0)
        return Unit
    }
}

private val filterCardRef: @Composable (MutableState<Any?>, AppStrings, ColorScheme, DateFormatter, Map<*, *>) -> Unit = ::GroupFilters

@Suppress("UNCHECKED_CAST")
@Composable
private fun GroupFilters(selected: MutableState<Any?>, s: AppStrings, scheme: ColorScheme, fmt: DateFormatter, counts: Map<*, *>) {
    val chosen = selected as MutableState<Set<ChatKey>?>
    val keys = ChatKey.entries.filter { (counts[it] as Int? ?: 0) > 0 }
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), Arrangement.End) {
        selectAllPill(keys.isNotEmpty() && chosen.value.orEmpty().containsAll(keys), keys, chosen, scheme, s)(this)
    }
    for ((index, key) in keys.withIndex()) {
        val on = key in chosen.value.orEmpty()
        ToggleRow(null, s.groupLabel(key), on, { chosen.value = if (it) chosen.value.orEmpty() + key else chosen.value.orEmpty() - key },
            fmt.formatCount(counts[key] as Int), showDivider = index > 0)
    }
}

/** The options card: manual delete ([manual]) and auto delete ([auto]), shown as hints in the confirmation. */
class OptionsCardContent(val strings: AppStrings, val manual: MutableState<Any?>, val auto: MutableState<Any?>, val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        (optionsCardRef as (Any?, Any?, Any?, Composer, Int) -> Unit)(strings, manual, auto, composer as Composer, 0)
        return Unit
    }
}

private val optionsCardRef: @Composable (AppStrings, MutableState<Any?>, MutableState<Any?>) -> Unit = ::CleanupOptions

@Composable
private fun CleanupOptions(s: AppStrings, manual: MutableState<Any?>, auto: MutableState<Any?>) {
    ToggleRow("delete", s.manualDeleteHint, manual.value == true, { manual.value = it }, s.manualDeleteHintValue)
    ToggleRow("auto_delete", s.autoDeleteTitle, auto.value == true, { auto.value = it }, showDivider = true)
}

/** One message of the cleanup in full, with its actions. */
object DetailUi {
    @JvmStatic
    fun DetailPane(message: Message, position: Int, onAction: Function0<*>, onEdit: Function0<*>, onDelete: Function0<*>, composer: Composer, changed: Int) =
        (detailRef as (Any?, Any?, Composer, Int) -> Unit)(message, onDelete, composer, 0)
}

private val detailRef: @Composable (Message, Function0<*>) -> Unit = ::MessageDetail

@Composable
private fun MessageDetail(m: Message, onDelete: Function0<*>) = Column(Modifier.padding(16.dp), Arrangement.spacedBy(8.dp)) {
    val fmt = LocalDateFormatter.current
    Text(fmt.format(m.address) + " · " + fmt.formatDateTime(m.timestamp), style = textStyle(13, FontWeight.SemiBold))
    Text(m.body, style = textStyle(15))
    AppTextButton(LocalAppStrings.current.deleteButtonText, { onDelete.invoke() })
}
