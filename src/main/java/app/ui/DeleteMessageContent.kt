/*
 * Builds the body of the permanent-delete confirmation each time invoke runs: a column holding a
 * danger-colored icon, a title with the selection count, a warning line, and a nested row with
 * cancel and delete buttons. Each of the two nodes goes through the same sequence on the composer:
 * compute policy, key, locals and modifier, call startReusableNode(), then apply the measure policy,
 * locals, key and modifier through Updater.set and updateRememberedValue/apply. The row is set up only
 * after the column's setup, and both closing endNode() calls come at the very end. Both button callbacks are cached on the
 * composer and reused across calls.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKtForward.columnMeasurePolicy
import androidx.compose.foundation.layout.HorizontalAlignElementForward.HorizontalAlignElement
import androidx.compose.foundation.layout.RowKtForward.rowMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextKtForward.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.ComposedModifierKtForward.materializeModifier
import androidx.compose.ui.node.ComposeUiNodeForward as ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.ScheduledSuspendTask
import androidx.lifecycle.viewModelScope
import app.ui.BackupViewModel as FormViewModel

/**
 * Content of the permanent-delete confirmation: an icon, a title with the
 * number of selected items, a warning line, and a row with the cancel and
 * delete buttons.
 */
class DeleteMessageContent(
    val theme: ColorScheme,
    val selectedIds: MutableState<Any?>,
    val colors: AppColors,
    val localizer: DateFormatter,
    val strings: AppStrings,
    val selectionCount: MutableIntState,
    val actions: FormViewModel,
    val navigator: CoroutineScope,
    val coroutineScope: SnackbarHostState,
    val showDialog: MutableState<Any?>,
) : (Any?, Any?) -> Any? {
    /**
     * o1 is the composer and o2 an Int of flags; the result is always Unit, and the content is
     * emitted only when composer.shouldExecute returns true.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        val composer = o1 as Composer
        val changed = o2 as Int
        // The second argument is bit 0 of changed; the first is false only when the low two bits
        // equal 2, e.g. changed = 6 gives 6 and 3 = 2, so false, while changed = 7 gives 3, so
        // true.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // count is the size of the set in selectedIds, read once here and then used both in
            // the title and as a key of the delete callback.
            val count: Int = (selectedIds.value as Set<*>).size
            val base = Modifier
            val fillWidth = base.fillMaxWidth(1.0f)
            // The value 28 is used twice: for the shape passed to clip and as the icon size at
            // the top of the column.
            val size = 28f
            val clipped = fillWidth.clip(RoundedCornerShape(size.dp))
            val padded = clipped.background(theme.surfaceContainerLow, RectangleShape).padding(24f.dp)

            // Outer column node
            val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(14f.dp), Alignment.Start, composer, 6)
            // columnKey is compared with composer.rememberedValue() further down; it is stored and
            // applied only when they differ or composer.inserting is true.
            val columnKey = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = materializeModifier(composer, padded)
            // constructor and the setter references taken below are reused unchanged for the row
            // node.
            val constructor = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
            val setKey = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != columnKey) {
                composer.updateRememberedValue(columnKey); composer.apply(columnKey, setKey)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)

            val centered = HorizontalAlignElement(Alignment.CenterHorizontally)
            // The icon is tinted with colors.danger and centered by the HorizontalAlignElement
            // built just above.
            Buttons.symbolIcon("delete_forever", centered, size, colors.danger, false, null, composer, 390, 48)

            val countText: String = count.toString()
            // The count goes in as plain decimal text, e.g. 3 selected items give "Delete 3
            // permanently?"; the second literal is chosen when strings.isPersian is true, and the
            // whole title then passes through localizer.localize.
            val title: String = if (!strings.isPersian) {
                "Delete " + countText + " permanently?"
            } else {
                "حذف دائمی " + countText + " مورد؟"
            }
            Text(
                localizer.localize(title),
                base.fillMaxWidth(1.0f),
                0L,
                0L,
                0L,
                TextAlign.Center,
                0L,
                0,
                false,
                0,
                0,
                Buttons.textStyle(20, FontWeight.SemiBold, theme.onSurface, 0.0f, 8),
                composer,
                48,
                0,
                130044
            )

            val str: String
            // The wording depends on selectionCount.intValue, not on count: exactly 1 picks
            // deleteWarningOne, and any other value, including 0, picks deleteWarningMany.
            if (selectionCount.intValue == 1) {
                str = strings.deleteWarningOne
            } else {
                str = strings.deleteWarningMany
            }
            Text(
                str,
                base.fillMaxWidth(1.0f),
                0L,
                0L,
                0L,
                TextAlign.Center,
                0L,
                0,
                false,
                0,
                0,
                Buttons.textStyle(14, null, colors.textMuted, 1.9f, 2),
                composer,
                48,
                0,
                130044
            )

            // Button row node
            val rowModifier = base.fillMaxWidth(1.0f).padding(top = 4f.dp)
            val rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(8f.dp, Alignment.End), Alignment.Top, composer, 6)
            val rowKey = composer.compositeKeyHashCode.hashCode()
            val rowLocals = composer.currentCompositionLocalMap
            val rowContentModifier = materializeModifier(composer, rowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowKey) {
                composer.updateRememberedValue(rowKey); composer.apply(rowKey, setKey)
            }
            Updater<ComposeUiNode>(composer).set(rowContentModifier, setModifier)

            val empty = Composer.Empty
            // The cancel callback is created only when composer.rememberedValue() returns the sentinel
            // Composer.Empty, then stored with composer.updateRememberedValue; it needs no keys because it captures nothing but
            // showDialog.
            var cancelAction = composer.rememberedValue()
            if (cancelAction === empty) {
                cancelAction = { showDialog.value = false }
                composer.updateRememberedValue(cancelAction)
            }
            // Both buttons use this height, so the row stays even.
            val buttonHeight = 40f
            ActionBar.dialogButton(
                strings.cancel,
                cancelAction as Function0<*>,
                null,
                0L,
                buttonHeight,
                composer,
                24624,
                12
            )

            // The non-short-circuit or runs all six checks on every call; a change reported by any
            // of them rebuilds the delete callback, so the count, scope and other values it
            // captures follow the current ones.
            val keysChanged = composer.changedInstance(actions) or
                composer.changedInstance(navigator) or
                composer.changed(coroutineScope) or
                composer.changedInstance(localizer) or
                composer.changedInstance(strings) or
                composer.changed(count)
            var deleteAction = composer.rememberedValue()
            if (keysChanged || deleteAction === empty) {
                deleteAction = {
                    // The selected items leave the trash for good (ScheduledSuspendTask 27), then the count is shown.
                    val items = actions.userData.trash.value.filter { it.id in (selectedIds.value as Set<*>) }
                    showDialog.value = false
                    selectedIds.value = emptySet<Long>()
                    actions.viewModelScope.launch(block = ScheduledSuspendTask(27, actions, items))
                    navigator.launch { coroutineScope.showSnackbar(localizer.localize(strings.deleteForever + " · " + count)) }
                }
                composer.updateRememberedValue(deleteAction)
            }
            ActionBar.dialogButton(
                strings.deletePermanently,
                deleteAction as Function0<*>,
                null,
                colors.danger,
                buttonHeight,
                composer,
                24576,
                4
            )
            // Issued once for each node begun with startReusableNode() above: first the row, then the column.
            composer.endNode()
            composer.endNode()
        } else {
            // Reached when composer.shouldExecute returns false; no content is emitted on this path.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
