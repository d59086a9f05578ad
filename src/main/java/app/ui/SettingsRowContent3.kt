/*
 * Draws one of two settings pieces, chosen by kind. Kind 0 is a toggle row driven by a
 * FormViewModel and two state holders. Kind 1 lists OfficialDomain entries as rows, each with an
 * icon, two lines of text and a trailing verified mark. The two public constructors fix kind and
 * decide which argument lands in state, palette and style, and c casts those fields back according
 * to kind. Each layout node is emitted by the same sequence of composer calls, and nested nodes
 * are ended by endNode() in the reverse of the order they were begun.
 */
package app.ui

import androidx.compose.foundation.layout.LayoutWeightElementForward.LayoutWeightElement
import app.filter.OfficialDomain
import app.filter.SettingsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKtForward
import androidx.compose.foundation.layout.ColumnKtForward
import androidx.compose.foundation.layout.InlineClassHelperKtForward
import androidx.compose.foundation.layout.RowKtForward
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.background
import app.ui.BackupViewModel as FormViewModel

/**
 * kind selects the branch in c. Kind 0 casts state to FormViewModel and palette and style to
 * MutableState; kind 1 casts state to ArrayList, palette to ColorScheme and style to AppColors. Because the
 * primary constructor is private, only the two constructors below can pair a kind with its field
 * types; any other pairing would throw ClassCastException at those casts.
 */
class SettingsRowContent3 private constructor(
    val kind: Int,
    val selected: Boolean,
    val state: Any?,
    val palette: Any?,
    val style: Any?
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Builds the domain-list variant (kind 1). Here selected chooses the Persian name over the English one for every
     * domain title.
     */
    constructor(list: ArrayList<*>, palette: ColorScheme, style: AppColors, selected: Boolean) : this(1, selected, list, palette, style)

    /**
     * Builds the toggle variant (kind 0). Here selected both hides the badge and gates whether the
     * toggle can appear checked.
     */
    constructor(selected: Boolean, state: FormViewModel, palette: MutableState<*>, style: MutableState<*>) : this(0, selected, state, palette, style)

    override fun invoke(scope: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        if (kind == 0) {
            val viewModel = state as FormViewModel
            val settingsState: State<*> = palette as MutableState<*>
            val otherState = style as MutableState<*>
            val composer = rawComposer as Composer
            val changed = rawChanged as Int
            // The second argument is false only when bit 0x10 is set and bit 0x01 is clear:
            // changed = 16 masks to 16 and gives false, while changed = 17 masks to 17 and gives
            // true. When shouldExecute returns false, only skipToGroupEnd() runs.
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                val isSelected = selected
                // The badge appears only when the row is not selected. Each branch passes its own
                // key to startReplaceGroup, and both then reach the same endReplaceGroup().
                if (!isSelected) {
                    composer.startReplaceGroup(-1790702174)
                    ActionBar.Badge(null, composer, 0, 1)
                } else {
                    composer.startReplaceGroup(310639274)
                }
                composer.endReplaceGroup()
                // Not being selected forces the toggle off whatever autoBackup says: selected false
                // with autoBackup true still yields false.
                val checked = isSelected && (settingsState.value as SettingsState).autoBackup
                // Kotlin's infix or on Boolean does not short-circuit, so both changed and changedInstance run on
                // every pass, even when the first returns true.
                val invalid = composer.changed(isSelected) or composer.changedInstance(viewModel)
                // The value from rememberedValue() is reused as the callback. A new SettingsRowAction capturing
                // viewModel, otherState and isSelected is built and handed to updateRememberedValue only when invalid
                // is true or rememberedValue() returned the sentinel Composer.Empty.
                var onCheckedChange = composer.rememberedValue()
                if (invalid || onCheckedChange === Composer.Empty) {
                    onCheckedChange = SettingsRowAction(0, viewModel, otherState, isSelected)
                    composer.updateRememberedValue(onCheckedChange)
                }
                ActionBar.Toggle(checked, onCheckedChange as (Any?) -> Any?, false, composer, 0, 4)
            } else {
                composer.skipToGroupEnd()
            }
            return Unit
        }
        // Each domain becomes a row holding an icon box, a weighted column with the localized name
        // and the domain text, and a trailing verified icon, with a divider before every row but
        // the first.
        val domains = state as ArrayList<*>
        val colors = palette as ColorScheme
        val appColors = style as AppColors
        val composer = rawComposer as Composer
        val changed = rawChanged as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val size = domains.size
            var index = 0
            var position = 0
            while (position < size) {
                val item = domains[position]
                position++
                val nextIndex = index + 1
                if (index < 0) {
                    throw ArithmeticException("Index overflow has happened.")
                    throw NullPointerException()
                }
                val domain = item as OfficialDomain
                // index counts the rows already drawn. For three domains it is 0, 1 and 2, so
                // dividers are drawn only before the second and third rows.
                if (index > 0) {
                    composer.startReplaceGroup(-75213088)
                    ActionBar.Divider(0, composer)
                } else {
                    composer.startReplaceGroup(1937188270)
                }
                composer.endReplaceGroup()
                val baseModifier = Modifier
                val rowModifier = (
                    baseModifier.fillMaxWidth(1.0f)).padding(16f.dp, 10f.dp
                )
                val verticalAlignment = Alignment.CenterVertically
                val rowPolicy = RowKtForward.rowMeasurePolicy(Arrangement.spacedBy(12f.dp), verticalAlignment, composer, 54)
                // The key hash is taken before startReusableNode(). apply is called with it only when inserting is set or rememberedValue()
                // returns a different value, so an unchanged key is not applied again.
                val rowKey = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                val rowLocals = composer.currentCompositionLocalMap
                val rowMaterialized = ComposedModifierKtForward.materializeModifier(composer, rowModifier)
                val nodeFactory = ComposeUiNodeForward.Constructor
                composer.startReusableNode()
                // inserting decides whether createNode(nodeFactory) or useNode() follows startReusableNode(). The same choice repeats
                // for the icon box and the text column below.
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNodeForward.SetMeasurePolicy
                Updater<Any>(composer).set(rowPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNodeForward.SetResolvedCompositionLocals
                Updater<Any>(composer).set(rowLocals, setLocals)
                val setCompositeKey = ComposeUiNodeForward.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != rowKey) {
                    composer.updateRememberedValue(rowKey); composer.apply(rowKey, setCompositeKey)
                }
                val setModifier = ComposeUiNodeForward.SetModifier
                Updater<Any>(composer).set(rowMaterialized, setModifier)
                val iconBoxModifier = (
                    baseModifier.size(40f.dp).clip(CircleShape)).background(
                    colors.surfaceContainer,
                    RectangleShape
                )
                val boxPolicy = BoxKtForward.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val boxKey = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                val boxLocals = composer.currentCompositionLocalMap
                val boxMaterialized = ComposedModifierKtForward.materializeModifier(composer, iconBoxModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<Any>(composer).set(boxPolicy, setMeasurePolicy)
                Updater<Any>(composer).set(boxLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != boxKey) {
                    composer.updateRememberedValue(boxKey); composer.apply(boxKey, setCompositeKey)
                }
                Updater<Any>(composer).set(boxMaterialized, setModifier)
                val iconName = domain.icon
                val domainName = domain.domain
                val iconTint = colors.primary
                val iconSize = 20f
                Buttons.Icon(iconName, null, iconSize, iconTint, false, null, composer, 384, 50)
                // Ends the icon box, so the weighted column that follows sits beside the box
                // inside the row instead of inside the box.
                composer.endNode()
                if (!(1.0f > 0.0)) {
                    InlineClassHelperKtForward.throwIllegalArgumentException("invalid weight; must be greater than zero")
                }
                // Weight 1.0f with fill true gives the text column the width left over after the
                // icon box and the trailing icon.
                val weightModifier = LayoutWeightElement(1.0f, true)
                val columnPolicy = ColumnKtForward.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val columnKey = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                val columnLocals = composer.currentCompositionLocalMap
                val columnMaterialized = ComposedModifierKtForward.materializeModifier(composer, weightModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<Any>(composer).set(columnPolicy, setMeasurePolicy)
                Updater<Any>(composer).set(columnLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != columnKey) {
                    composer.updateRememberedValue(columnKey); composer.apply(columnKey, setCompositeKey)
                }
                Updater<Any>(composer).set(columnMaterialized, setModifier)
                // The title language follows selected: when selected is true a domain shows
                // the Persian name, otherwise the English one.
                TextKtForward.Text(
                    if (selected) domain.fa else domain.en,
                    null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                    Buttons.textStyle(15, FontWeight.Medium, colors.onSurface, 0.0f, 8),
                    composer, 0, 0, 131070
                )
                // Umbrella domains get a wildcard prefix; the text is wrapped in bidi isolates
                TextKtForward.Text(
                    ("\u2066" + (if (!domainName.equals("shaparak.ir") && !domainName.equals("gov.ir")) domainName else "*.".plus(domainName)) + "\u2069"),
                    null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                    Buttons.textStyle(12, null, appColors.textMuted, 0.0f, 10),
                    composer, 0, 0, 131070
                )
                // Ends the text column, which makes the verified icon the row's last child. The
                // endNode() after it ends the row before the next domain's divider.
                composer.endNode()
                Buttons.Icon("verified", null, iconSize, appColors.positive, true, null, composer, 24966, 34)
                composer.endNode()
                // index advances only after a row is fully drawn, so the next element's divider
                // test sees how many rows came before it.
                index = nextIndex
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
