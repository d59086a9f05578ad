/*
 * Draws a reorderable list of CardEntry rows. Mode 0 emits a CardGroup whose content is a copy of
 * this object with mode 1, and mode 1 lays out one column per entry. Each column holds an optional
 * divider and a clickable row with a drag handle, the resolved label, an optional badge and an
 * edit icon. draggedIndex and dragOffset are shared by every row, so the dragged row is raised,
 * recoloured and shifted by its DragLayer while its DragHandler moves it. Values built for the
 * composer are stored in its slots and rebuilt only when their inputs change. Every group or node
 * opened is closed in reverse order.
 */
package app.ui

import androidx.compose.foundation.layout.LayoutWeightElementForward.LayoutWeightElement
import androidx.compose.ui.ZIndexElementForward.ZIndexElement
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.model.CardEntry
import app.ui.BackupViewModel as ReorderState
import app.ui.DragLayerBlock as DragLayer
import app.ui.PointerInputHandler as DragHandler
import androidx.compose.foundation.layout.BoxKtForward
import androidx.compose.foundation.layout.ColumnKtForward
import androidx.compose.foundation.layout.InlineClassHelperKtForward.throwIllegalArgumentException
import androidx.compose.foundation.layout.RowKtForward
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.TextKtForward.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKtForward.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.ComposedModifierKtForward.materializeModifier
import androidx.compose.ui.node.ComposeUiNodeForward
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput

// Mode 0 wraps the list in a card group; mode 1 draws the reorderable rows.
class CardListItem(
  val items: State<*>,
  val colors: ColorScheme,
  val draggedIndex: MutableState<*>,
  val dragOffset: MutableFloatState,
  val editingItem: MutableState<*>,
  val itemHeight: Float,
  val reorder: ReorderState,
  val labels: LabelResolver,
  val strings: AppStrings,
  val palette: AppColors,
  val mode: Int,
) : (Any?, Any?, Any?) -> Any? {
  /**
   * shouldExecute gets the low bit of changed and a flag that is false only when the 0x11 bits equal
   * exactly 16. For example, changed 16 gives 0 and false, while changed 17 gives 1 and true. When it
   * is false, the body is replaced by skipToGroupEnd().
   */
  override fun invoke(
    scope: Any?,
    composerArg: Any?,
    changedArg: Any?,
  ): Any {
    when (mode) {
      0 -> {
        val composer = composerArg as Composer
        val changed = changedArg as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          // The inner CardListItem shares every field and differs only by mode 1, so mode 0 adds
          // just the group around the rows.
          Components.CardGroup(
            null,
            rememberComposableLambda(
              1263424012, true,
              CardListItem(
                items,
                colors,
                draggedIndex,
                dragOffset,
                editingItem,
                itemHeight,
                reorder,
                labels,
                strings,
                palette,
                1,
              ),
              composer, 0,
            ),
            composer,
            48,
            1,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      else -> {
        val composer = composerArg as Composer
        val changed = changedArg as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          val itemsState = items
          (itemsState.value as List<*>).forEachIndexed { index, element ->
            val item = element as CardEntry
            val dragged = draggedIndex
            // Only the row whose index equals draggedIndex.value is selected, and its zIndex of 1
            // draws it above the other rows at 0 while it moves.
            val selected = dragged.value == index
            val zIndex = if (selected) 1f else 0f
            val zIndexElement = ZIndexElement(zIndex)
            val selectedChanged = composer.changed(selected)
            var layerBlock = composer.rememberedValue()
            val offsetState = dragOffset
            val empty = Composer.Empty
            // The remembered slot is reused unless selected changed or it still holds the empty
            // sentinel, and updateRememberedValue stores the new DragLayer for the next pass.
            if (selectedChanged || layerBlock === empty) {
              layerBlock = DragLayer(selected, offsetState, 1)
              composer.updateRememberedValue(layerBlock)
            }
            val layered =
              zIndexElement.graphicsLayer(
                layerBlock as GraphicsLayerScope.() -> Unit,
              )
            val scheme = colors
            // A selected row gets scheme.surfaceContainer as its background. Every other row gets Color.Transparent.
            val background =
              layered.background(if (selected) {
                  scheme.surfaceContainer
                } else {
                  Color.Transparent
                }, RectangleShape)

            // Column holding the optional divider and the row.
            val columnPolicy = ColumnKtForward.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val columnKey = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = materializeModifier(composer, background)
            val factory = ComposeUiNodeForward.Constructor
            // startReusableNode opens a node. While inserting, createNode builds it from factory;
            // otherwise useNode is called. Then the measure policy, locals and modifier are set,
            // and the key is written only while inserting or when the stored value differs from columnKey.
            composer.startReusableNode()
            if (composer.inserting) {
              composer.createNode(factory)
            } else {
              composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNodeForward.SetMeasurePolicy
            if (composer.inserting || composer.rememberedValue() != columnPolicy) { composer.updateRememberedValue(columnPolicy); composer.apply(columnPolicy, setMeasurePolicy) }
            val setLocals = ComposeUiNodeForward.SetResolvedCompositionLocals
            if (composer.inserting || composer.rememberedValue() != columnLocals) { composer.updateRememberedValue(columnLocals); composer.apply(columnLocals, setLocals) }
            val setKey = ComposeUiNodeForward.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != columnKey) {
              composer.updateRememberedValue(columnKey); composer.apply(columnKey, setKey)
            }
            val setModifier = ComposeUiNodeForward.SetModifier
            if (composer.inserting || composer.rememberedValue() != columnModifier) { composer.updateRememberedValue(columnModifier); composer.apply(columnModifier, setModifier) }
            // A divider goes above every row except the first, so 3 entries get 2 dividers. Both
            // branches open a group with their own key, and endReplaceGroup() closes whichever one ran.
            if (index > 0) {
              composer.startReplaceGroup(-1028107864)
              Components.Divider(0, composer)
            } else {
              composer.startReplaceGroup(-1856453818)
            }
            composer.endReplaceGroup()

            // Clickable row: drag handle, label, optional badge and edit icon.
            val base = Modifier
            val rowSized =
              base.fillMaxWidth().height(56.dp)
            val itemChanged = composer.changedInstance(item)
            var onClick = composer.rememberedValue()
            // The click handler holds item and editingItem and is rebuilt only when
            // changedInstance(item) reports a change.
            if (itemChanged || onClick === empty) {
              onClick = { (editingItem as MutableState<Any?>).value = item }
              composer.updateRememberedValue(onClick)
            }
            val clickable =
              rowSized.clickable(onClick = onClick as () -> Unit)
            val gap = 8f
            val padded = clickable.padding(start = 4.dp, end = gap.dp)
            val centerVertically = Alignment.CenterVertically
            val rowPolicy = RowKtForward.rowMeasurePolicy(Arrangement.spacedBy(gap.dp), centerVertically, composer, 54)
            val rowKey = composer.compositeKeyHashCode.hashCode()
            val rowLocals = composer.currentCompositionLocalMap
            val rowModifier = materializeModifier(composer, padded)
            composer.startReusableNode()
            if (composer.inserting) {
              composer.createNode(factory)
            } else {
              composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != rowPolicy) { composer.updateRememberedValue(rowPolicy); composer.apply(rowPolicy, setMeasurePolicy) }
            if (composer.inserting || composer.rememberedValue() != rowLocals) { composer.updateRememberedValue(rowLocals); composer.apply(rowLocals, setLocals) }
            if (composer.inserting || composer.rememberedValue() != rowKey) {
              composer.updateRememberedValue(rowKey); composer.apply(rowKey, setKey)
            }
            if (composer.inserting || composer.rememberedValue() != rowModifier) { composer.updateRememberedValue(rowModifier); composer.apply(rowModifier, setModifier) }

            // Drag handle box, keyed on the item count.
            val handleSized = base.size(40.dp)
            val count: Int = (itemsState.value as List<*>).size
            val indexChanged = composer.changed(index)
            val height = itemHeight
            // Kotlin's Boolean or evaluates both sides, so every changed check runs on
            // every pass, even when an earlier one is already true.
            val inputsChanged = indexChanged or composer.changed(height) or composer.changed(itemsState)
            val reorderState = reorder
            val anyChanged = inputsChanged or composer.changedInstance(reorderState)
            var dragHandler = composer.rememberedValue()
            // DragHandler is rebuilt when index, itemHeight, the items state or reorder changes.
            // It is given the shared draggedIndex and dragOffset states.
            if (anyChanged || dragHandler === empty) {
              val handler = DragHandler(index, dragged, offsetState, height, reorderState, itemsState, 1)
              composer.updateRememberedValue(handler)
              dragHandler = handler
            }
            val handleInput = handleSized.pointerInput(count, dragHandler as PointerInputEventHandler)
            val boxPolicy = BoxKtForward.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val boxKey = composer.compositeKeyHashCode.hashCode()
            val boxLocals = composer.currentCompositionLocalMap
            val boxModifier = materializeModifier(composer, handleInput)
            composer.startReusableNode()
            if (composer.inserting) {
              composer.createNode(factory)
            } else {
              composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != boxPolicy) { composer.updateRememberedValue(boxPolicy); composer.apply(boxPolicy, setMeasurePolicy) }
            if (composer.inserting || composer.rememberedValue() != boxLocals) { composer.updateRememberedValue(boxLocals); composer.apply(boxLocals, setLocals) }
            if (composer.inserting || composer.rememberedValue() != boxKey) {
              composer.updateRememberedValue(boxKey); composer.apply(boxKey, setKey)
            }
            if (composer.inserting || composer.rememberedValue() != boxModifier) { composer.updateRememberedValue(boxModifier); composer.apply(boxModifier, setModifier) }
            val colorsOfApp = palette
            val accent = colorsOfApp.accent
            val texts = strings
            Widgets.Icon("drag_indicator", null, 20f, accent, false, texts.dragHandle, composer, 390, 18)
            // This endNode() closes the handle box node. The row and column stay open for the label,
            // badge and edit icon.
            composer.endNode()

            val key = item.key
            val label = labels.resolve(key)
            // The label takes weight 1 in the row, so it fills the width left after the 40-wide
            // handle, the gaps and the icons.
            if (!(1.0f > 0.0)) {
              throwIllegalArgumentException("invalid weight; must be greater than zero")
            }
            Text(
              label,
              LayoutWeightElement(1.0f, true),
              0L,
              0L,
              0L,
              null,
              0L,
              2,
              false,
              1,
              0,
              Widgets.textStyle(15, null, scheme.onSurface, 0f, 10),
              composer,
              0,
              24960,
              110588,
            )
            // The badge is drawn only for highlighted entries and uses the accent colour on
            // scheme.surfaceContainer. Both branches open a keyed group that endReplaceGroup() closes.
            if (item.highlighted) {
              composer.startReplaceGroup(161519224)
              val badge = texts.badgeLabel
              Components.Badge(
                0,
                56,
                colorsOfApp.accent,
                scheme.surfaceContainer,
                composer,
                null,
                badge,
                null,
                null,
              )
            } else {
              composer.startReplaceGroup(660184802)
            }
            composer.endReplaceGroup()
            Widgets.Icon("edit", null, 18f, colorsOfApp.accent, false, null, composer, 390, 50)
            // The two endNode() calls close the row and then the column, the reverse of the order
            // they were opened.
            composer.endNode()
            composer.endNode()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
    }
    return Unit
  }
}
