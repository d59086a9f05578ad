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

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.ZIndexElement
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.model.CardEntry

// Mode 0 wraps the list in a card group; mode 1 draws the reorderable rows.
class CardListItem(
  val items: b1.l3_2,
  val colors: x0.f0_2,
  val draggedIndex: b1.l1_2,
  val dragOffset: b1.q1_2,
  val editingItem: b1.l1_2,
  val itemHeight: Float,
  val reorder: ReorderState,
  val labels: LabelResolver,
  val strings: AppStrings,
  val palette: AppColors,
  val mode: Int,
) : b7.f_2 {
  /**
   * R gets the low bit of changed and a flag that is false only when the 0x11 bits equal exactly
   * 16. For example, changed 16 gives 0 and false, while changed 17 gives 1 and true. When R is
   * false, the body is replaced by U().
   */
  override fun c(
    scope: Any?,
    composerArg: Any?,
    changedArg: Any?,
  ): Any {
    when (mode) {
      0 -> {
        val composer = composerArg as b1.u_2
        val changed = changedArg as Int
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
          // The inner CardListItem shares every field and differs only by mode 1, so mode 0 adds
          // just the group around the rows.
          Components.CardGroup(
            null,
            j1.j_2.d(
              1263424012,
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
              composer,
            ),
            composer,
            48,
            1,
          )
        } else {
          composer.U()
        }
      }
      else -> {
        val composer = composerArg as b1.u_2
        val changed = changedArg as Int
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
          val itemsState = items
          (itemsState.value as List<*>).forEachIndexed { index, element ->
            val item = element as CardEntry
            val dragged = draggedIndex
            // Only the row whose index equals draggedIndex.value is selected, and its zIndex of 1
            // draws it above the other rows at 0 while it moves.
            val selected = dragged.value == index
            val zIndex = if (selected) 1f else 0f
            val zIndexElement = ZIndexElement(zIndex)
            val selectedChanged = composer.g(selected)
            var layerBlock = composer.O()
            val offsetState = dragOffset
            val empty = b1.n_2.a
            // The slot read by O() is reused unless selected changed or it still holds the empty
            // sentinel, and k0 stores the new DragLayer for the next pass.
            if (selectedChanged || layerBlock === empty) {
              layerBlock = DragLayer(selected, offsetState, 1)
              composer.k0(layerBlock)
            }
            val layered =
              androidx.compose.ui.graphics.a_2.a(
                zIndexElement,
                layerBlock as b7.c_2,
              )
            val scheme = colors
            // A selected row gets scheme.F as its background. Every other row gets u1.p_2.f.
            val background =
              androidx.compose.foundation.a_2.b(
                layered,
                if (selected) {
                  scheme.F
                } else {
                  u1.p_2.f
                },
                u1.m_2.a,
              )

            // Column holding the optional divider and the row.
            val columnPolicy = c0.w_2.a(c0.j_2.c, n1.c_2.p, composer, 0)
            val columnKey = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnModifier = n1.a_2.c(composer, background)
            val factory = l2.i_2.b
            // d0 opens a node. When S is set, k builds it from factory; otherwise n0 is called.
            // Then the measure policy, locals and modifier are applied through y, and the key is
            // written only when S is set or the stored value differs from columnKey.
            composer.d0()
            if (composer.S) {
              composer.k(factory)
            } else {
              composer.n0()
            }
            val setMeasurePolicy = l2.i_2.f
            b1.b_2.y(composer, setMeasurePolicy, columnPolicy)
            val setLocals = l2.i_2.e
            b1.b_2.y(composer, setLocals, columnLocals)
            val setKey = l2.i_2.g
            if (composer.S || composer.O() != columnKey) {
              b1.y_2.s(columnKey, composer, columnKey, setKey)
            }
            val setModifier = l2.i_2.d
            b1.b_2.y(composer, setModifier, columnModifier)
            // A divider goes above every row except the first, so 3 entries get 2 dividers. Both
            // branches open a group with their own key, and p(false) closes whichever one ran.
            if (index > 0) {
              composer.a0(-1028107864)
              Components.Divider(0, composer)
            } else {
              composer.a0(-1856453818)
            }
            composer.p(false)

            // Clickable row: drag handle, label, optional badge and edit icon.
            val base = n1.o_2.a
            val rowSized =
              androidx.compose.foundation.layout.d_2.f(
                androidx.compose.foundation.layout.d_2.d(base, 1f),
                56f,
              )
            val itemChanged = composer.h(item)
            var onClick = composer.O()
            // The click handler holds item and editingItem and is rebuilt only when h(item)
            // reports a change.
            if (itemChanged || onClick === empty) {
              onClick = b1.i2_2(23, item, editingItem)
              composer.k0(onClick)
            }
            val clickable =
              androidx.compose.foundation.a_2.f(rowSized, false, null, null, onClick as b7.a_2, 15)
            val gap = 8f
            val padded = androidx.compose.foundation.layout.a_2.k(clickable, 4f, 0f, gap, 0f, 10)
            val centerVertically = n1.c_2.n
            val rowPolicy = c0.j1_2.a(c0.j_2.g(gap), centerVertically, composer, 54)
            val rowKey = composer.T.hashCode()
            val rowLocals = composer.l()
            val rowModifier = n1.a_2.c(composer, padded)
            composer.d0()
            if (composer.S) {
              composer.k(factory)
            } else {
              composer.n0()
            }
            b1.b_2.y(composer, setMeasurePolicy, rowPolicy)
            b1.b_2.y(composer, setLocals, rowLocals)
            if (composer.S || composer.O() != rowKey) {
              b1.y_2.s(rowKey, composer, rowKey, setKey)
            }
            b1.b_2.y(composer, setModifier, rowModifier)

            // Drag handle box, keyed on the item count.
            val handleSized = androidx.compose.foundation.layout.d_2.k(base, 40f)
            val count: Int = (itemsState.value as List<*>).size
            val indexChanged = composer.d(index)
            val height = itemHeight
            // Kotlin's Boolean or evaluates both sides, so every check from d, c, f and h runs on
            // every pass, even when an earlier one is already true.
            val inputsChanged = indexChanged or composer.c(height) or composer.f(itemsState)
            val reorderState = reorder
            val anyChanged = inputsChanged or composer.h(reorderState)
            var dragHandler = composer.O()
            // DragHandler is rebuilt when index, itemHeight, the items state or reorder changes.
            // It is given the shared draggedIndex and dragOffset states.
            if (anyChanged || dragHandler === empty) {
              val handler = DragHandler(index, dragged, offsetState, height, reorderState, itemsState, 1)
              composer.k0(handler)
              dragHandler = handler
            }
            val handleInput = f2.c0_2.b(handleSized, count, dragHandler as PointerInputEventHandler)
            val boxPolicy = c0.p_2.d(n1.c_2.h, false)
            val boxKey = composer.T.hashCode()
            val boxLocals = composer.l()
            val boxModifier = n1.a_2.c(composer, handleInput)
            composer.d0()
            if (composer.S) {
              composer.k(factory)
            } else {
              composer.n0()
            }
            b1.b_2.y(composer, setMeasurePolicy, boxPolicy)
            b1.b_2.y(composer, setLocals, boxLocals)
            if (composer.S || composer.O() != boxKey) {
              b1.y_2.s(boxKey, composer, boxKey, setKey)
            }
            b1.b_2.y(composer, setModifier, boxModifier)
            val colorsOfApp = palette
            val accent = colorsOfApp.accent
            val texts = strings
            Widgets.Icon("drag_indicator", null, 20f, accent, false, texts.dragHandle, composer, 390, 18)
            // This p(true) closes the handle box node. The row and column stay open for the label,
            // badge and edit icon.
            composer.p(true)

            val key = item.key
            val label = labels.resolve(key)
            // The label takes weight 1 in the row, so it fills the width left after the 40-wide
            // handle, the gaps and the icons.
            if (!(1.0f > 0.0)) {
              d0.a_2.a("invalid weight; must be greater than zero")
            }
            x0.o4_2.b(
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
              Widgets.textStyle(15, null, scheme.q, 0f, 10),
              composer,
              0,
              24960,
              110588,
            )
            // The badge is drawn only for highlighted entries and uses the accent colour on
            // scheme.F. Both branches open a keyed group that p(false) closes.
            if (item.highlighted) {
              composer.a0(161519224)
              val badge = texts.badgeLabel
              Components.Badge(
                0,
                56,
                colorsOfApp.accent,
                scheme.F,
                composer,
                null,
                badge,
                null,
                null,
              )
            } else {
              composer.a0(660184802)
            }
            composer.p(false)
            Widgets.Icon("edit", null, 18f, colorsOfApp.accent, false, null, composer, 390, 50)
            // The two p(true) calls close the row and then the column, the reverse of the order
            // they were opened.
            composer.p(true)
            composer.p(true)
          }
        } else {
          composer.U()
        }
      }
    }
    return Unit
  }
}
