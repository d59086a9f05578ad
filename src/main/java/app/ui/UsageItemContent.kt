/*
 * Renders one entry of the template list. The template at the given index becomes a full-width
 * card filled with theme.cardColor, and clicking the card calls onItemClick through an
 * EventAction. Inside the card is a column. The column holds a row with the template name, a
 * usage line and a MoreButton tied to selectedItem, and below that row the template body as
 * colored text. The click handlers are stored with composer.updateRememberedValue and read back with composer.rememberedValue(), so
 * a handler is rebuilt only when its inputs are flagged or the stored slot holds Composer.Empty.
 */
package app.ui

import androidx.compose.foundation.layout.LayoutWeightElementForward.LayoutWeightElement
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import app.filter.BulkTemplate
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKtForward
import androidx.compose.foundation.layout.InlineClassHelperKtForward
import androidx.compose.foundation.layout.RowKtForward
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.TextKtForward
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKtForward
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.node.ComposeUiNodeForward
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.draw.clip

/**
 * Holds every value the item lambda reads; none of these fields is changed after construction.
 */
class UsageItemContent(
    val items: List<BulkTemplate>,
    val theme: AccentPalette,
    val onItemClick: (Any?) -> Any?,
    val textStyles: ColorScheme,
    val textProvider: DateFormatter,
    val usage: AppStrings,
    val selectedItem: MutableState<Any?>
) : (Any?, Any?, Any?, Any?) -> Any {

    /**
     * Builds up changed before deciding whether to emit. If changed and 6 is zero, it ORs in 4 or
     * 2 from composer.changed(item); if changed and 48 is zero, it ORs in 32 or 16 from
     * composer.changed(index). The body runs only when composer.shouldExecute accepts bit 1 and the test that
     * changed and 147 differs from 146; otherwise composer.skipToGroupEnd() is called. Example: changed 0 with
     * both calls false gives 2 or 16 = 18, and 18 and 147 is 18, not 146.
     */
    private fun invoke(item: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var changed = changed
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(item)) 4 else 2
        }
        if ((changed and 48) == 0) {
            changed = changed or if (composer.changed(index)) 32 else 16
        }
        if (composer.shouldExecute((changed and 147) != 146, changed and 1)) {
            // index must lie inside items, or this lookup throws IndexOutOfBoundsException.
            val template = items[index]
            composer.startReplaceGroup(44210162)
            val modifier = Modifier
            val fillWidth = modifier.fillMaxWidth(1.0f)
            val twentyDp = 20f
            val clipped = fillWidth.clip(RoundedCornerShape(twentyDp.dp))
            val background = clipped.background(theme.cardColor, RectangleShape)
            // clickChanged merges both checks, so a new EventAction is built only when
            // onItemClick or template is flagged, or when the slot still holds the sentinel
            // Composer.Empty.
            val clickChanged = composer.changed(onItemClick) or composer.changedInstance(template)
            var onClick = composer.rememberedValue()
            val empty = Composer.Empty
            if (clickChanged || onClick == empty) {
                onClick = EventAction(0, onItemClick, template)
                composer.updateRememberedValue(onClick)
            }
            val clickable = background.clickable(onClick = onClick as () -> Unit)
            val fourDp = 4f
            val padded = clickable.padding(16f.dp, 6f.dp, fourDp.dp, 14f.dp)

            // emit the column layout node
            val columnPolicy = ColumnKtForward.columnMeasurePolicy(Arrangement.spacedBy(fourDp.dp), Alignment.Start, composer, 6)
            // The column node is opened with startReusableNode. Then createNode(constructor) runs when composer.inserting is true,
            // and useNode runs otherwise. After that the measure policy, locals and modifier are set.
            // The hash setter runs only when inserting is true or the stored value differs from
            // columnHash.
            val columnHash = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = ComposedModifierKtForward.materializeModifier(composer, padded)
            val constructor = ComposeUiNodeForward.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNodeForward.SetMeasurePolicy
            Updater<Any>(composer).set(columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNodeForward.SetResolvedCompositionLocals
            Updater<Any>(composer).set(columnLocals, setLocals)
            val setHash = ComposeUiNodeForward.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                composer.updateRememberedValue(columnHash); composer.apply(columnHash, setHash)
            }
            val setModifier = ComposeUiNodeForward.SetModifier
            Updater<Any>(composer).set(columnModifier, setModifier)

            // emit the row layout node
            val centerVertically = Alignment.CenterVertically
            val rowPolicy = RowKtForward.rowMeasurePolicy(Arrangement.spacedBy(8f.dp), centerVertically, composer, 54)
            val rowHash = composer.compositeKeyHashCode.hashCode()
            val rowLocals = composer.currentCompositionLocalMap
            val rowModifier = ComposedModifierKtForward.materializeModifier(composer, modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<Any>(composer).set(rowPolicy, setMeasurePolicy)
            Updater<Any>(composer).set(rowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowHash) {
                composer.updateRememberedValue(rowHash); composer.apply(rowHash, setHash)
            }
            Updater<Any>(composer).set(rowModifier, setModifier)

            val name = template.name
            if (!(1.0f > 0.0)) {
                InlineClassHelperKtForward.throwIllegalArgumentException("invalid weight; must be greater than zero")
            }
            // A weight of 1.0f with fill true gives the name whatever row width is left after the
            // usage text and the MoreButton.
            val weight = LayoutWeightElement(1.0f, true)
            val semiBold = FontWeight.SemiBold
            TextKtForward.Text(
                name, weight, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                Buttons.textStyle(15, semiBold, textStyles.onSurface, 0.0f, 8), composer, 0, 0, 131068
            )
            val uses = template.uses
            val farsi = usage.isFarsi
            val usageText: String
            // Zero uses picks a fixed not-used text. Any other count, negatives included, is
            // joined with words through string concatenation. Both language forms are built, and
            // usage.isFarsi picks one. For 3 uses, the English form comes from h(3, "Used ", "
            // times").
            if (uses == 0) {
                usageText = if (farsi) "\u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0646\u0634\u062f\u0647" else "Not used yet"
            } else {
                val farsiText = (uses.toString() + " \u0628\u0627\u0631 \u0627\u0633\u062a\u0641\u0627\u062f\u0647")
                val englishText = ("Used " + uses + " times")
                usageText = if (farsi) farsiText else englishText
            }
            // The chosen text passes through textProvider.format before it is shown at size 11 in
            // theme.mutedColor.
            TextKtForward.Text(
                textProvider.format(usageText), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                Buttons.textStyle(11, null, theme.mutedColor, 0.0f, 10), composer, 0, 0, 131070
            )
            val moreLabel = usage.moreOptions
            val tint = theme.mutedColor
            // Only template is checked here, so onMore is rebuilt when the template is flagged or
            // the slot holds the sentinel.
            val menuChanged = composer.changedInstance(template)
            var onMore = composer.rememberedValue()
            if (menuChanged || onMore == empty) {
                onMore = EventAction(template, selectedItem)
                composer.updateRememberedValue(onMore)
            }
            CommonComponents.MoreButton(
                "more_vert", onMore as () -> Any?, moreLabel, null, tint, twentyDp, false, 0L, false,
                composer, 196614, 456
            )
            // Closes the row, so the body text that follows is placed in the column beneath it.
            composer.endNode()
            val content = template.body

            TextKtForward.Text(
                Preconditions.buildColoredText(textStyles.primaryContainer, textStyles.onPrimaryContainer, content),
                modifier.padding(end = 12f.dp),
                0L, 0L, 0L, 0L, 0, false, 0, 0, null, null,
                Buttons.textStyle(13, null, theme.bodyColor, 2.0f, 2), composer, 48, 0, 262140
            )
            // endNode() is called once for each startReusableNode and endReplaceGroup() once for startReplaceGroup(44210162), which keeps
            // the calls balanced within invoke.
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * The arguments must be an LazyItemScope, an Int, a Composer and an Int, or the casts throw
     * ClassCastException.
     */
    override fun invoke(item: Any?, index: Any?, composer: Any?, changed: Any?): Any {
        invoke(
            item as LazyItemScope,
            index as Int,
            composer as Composer,
            changed as Int
        )
        return Unit
    }
}
