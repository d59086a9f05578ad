/*
 * Fills a screen slot with content chosen by mode. Modes 0 and 1 each draw a single top bar
 * action, labelled checklist or edit, and the other mode draws a column with a back bar over an
 * empty bookmarks state. onClick is the only callback in every mode: it goes to the top bar action
 * or to the back bar.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKtForward
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKtForward
import androidx.compose.ui.node.ComposeUiNodeForward

// Mode 0 and 1 draw top bar actions; the other mode draws the empty bookmarks screen.
class ScreenSlotContent2(
  val onClick: Function0<Any?>,
  val strings: AppStrings,
  val mode: Int,
) : Function3<Any?, Any?, Any?, Any?> {
  override fun invoke(
    scope: Any?,
    composerArg: Any?,
    changedArg: Any?,
  ): Any {
    when (mode) {
      0 -> {
        val composer = composerArg as Composer
        val changed = changedArg as Int
        // shouldExecute gets whether the 0x11 bits differ from 16 and the low bit of changed. When it returns
        // false, skipToGroupEnd() runs instead of the action.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          val label = strings.checklist
          Components.TopBarAction(
            "checklist",
            onClick,
            label,
            null,
            0L,
            0f,
            false,
            0L,
            false,
            composer,
            6,
            504,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      1 -> {
        val composer = composerArg as Composer
        val changed = changedArg as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          val label = strings.edit
          Components.TopBarAction(
            "edit",
            onClick,
            label,
            null,
            0L,
            0f,
            false,
            0L,
            false,
            composer,
            6,
            504,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      else -> {
        // Any mode other than 0 or 1, such as 2, takes this branch.
        val composer = composerArg as Composer
        val changed = changedArg as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          val columnPolicy = ColumnKtForward.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
          val columnKey = composer.compositeKeyHashCode.hashCode()
          val columnLocals = composer.currentCompositionLocalMap
          val columnModifier = ComposedModifierKtForward.materializeModifier(composer, Modifier)
          val factory = ComposeUiNodeForward.Constructor
          // The column node is opened by startReusableNode, built by createNode when inserting is set and otherwise reached by useNode,
          // and its key is written only when inserting is set or the stored value differs.
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(factory)
          } else {
            composer.useNode()
          }
          if (composer.inserting || composer.rememberedValue() != columnPolicy) { composer.updateRememberedValue(columnPolicy); composer.apply(columnPolicy, ComposeUiNodeForward.SetMeasurePolicy) }
          if (composer.inserting || composer.rememberedValue() != columnLocals) { composer.updateRememberedValue(columnLocals); composer.apply(columnLocals, ComposeUiNodeForward.SetResolvedCompositionLocals) }
          val setKey = ComposeUiNodeForward.SetCompositeKeyHash
          if (composer.inserting || composer.rememberedValue() != columnKey) {
            composer.updateRememberedValue(columnKey); composer.apply(columnKey, setKey)
          }
          if (composer.inserting || composer.rememberedValue() != columnModifier) { composer.updateRememberedValue(columnModifier); composer.apply(columnModifier, ComposeUiNodeForward.SetModifier) }
          Components.BackBar(
            null,
            onClick,
            null,
            null,
            0L,
            0L,
            null,
            composer,
            6,
            124,
          )
          Components.EmptyState(
            "bookmark",
            strings.bookmarks,
            null,
            null,
            null,
            null,
            null,
            composer,
            6,
            124,
          )
          // endNode() closes the column after both children, so BackBar always sits above
          // EmptyState.
          composer.endNode()
        } else {
          composer.skipToGroupEnd()
        }
      }
    }
    return Unit
  }
}
