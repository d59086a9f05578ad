/*
 * Lays out a full-size screen in two parts. A column holds an ActionBar titled usage.templatesTitle
 * with onAddClick and ActionBarContent actions, and under it a weighted content area driven by an
 * AddUsageAction. After the column closes, an ActionRowButton labeled usage.addLabel is placed at
 * bottomEnd inside padding. Both handlers are stored in composer and rebuilt only when their
 * checked inputs are flagged. The public invoke casts its arguments and delegates to the private one.
 */
package app.ui

import androidx.compose.foundation.layout.LayoutWeightElementForward.LayoutWeightElement
import app.action.ActionBarContent
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnKtForward
import androidx.compose.foundation.layout.InlineClassHelperKtForward.throwIllegalArgumentException
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKtForward.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.ComposedModifierKtForward.materializeModifier
import androidx.compose.ui.node.ComposeUiNodeForward
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyDslKtForward.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import app.ui.SmsSettingsViewModel as FormViewModel

class AddUsageSurface(
    val usage: AppStrings,
    val enabledState: MutableState<*>,
    val visibleState: MutableState<*>,
    val onAddClick: () -> Unit,
    val navigator: FormViewModel,
    val textProvider: DateFormatter,
    val theme: ColorScheme,
    val elevation: Float,
    val colors: AccentPalette,
    val inputState: MutableState<*>,
    val scrollState: MutableFloatState,
    val nameState: MutableState<*>,
    val countState: MutableState<*>,
    /** The route's onNavigate (NotesRoute's), which a card's EventAction 0 calls with the editor's route. */
    val onNavigate: (Any?) -> Any?,
) : (Any?, Any?, Any?) -> Any {

    /**
     * Only padding feeds changed: if changed and 6 is zero, it ORs in 4 or 2 from
     * composer.changed(padding). The body runs when composer.shouldExecute accepts bit 1 and the test that changed
     * and 19 differs from 18; otherwise composer.skipToGroupEnd() is called. Example: changed 0 with changed(padding) false
     * becomes 2, and 2 and 19 is 2, not 18.
     */
    private fun invoke(padding: BoxScope, composer: Composer, changed: Int) {
        var changed = changed
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.changed(padding)) 4 else 2)
        }
        if (composer.shouldExecute((changed and 19) != 18, changed and 1)) {
            // emit the column layout node
            val columnModifier = Modifier.fillMaxSize().systemBarsPadding()
            val columnPolicy = ColumnKtForward.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val columnHash = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalMap
            val materialized = materializeModifier(composer, columnModifier)
            val constructor = ComposeUiNodeForward.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != columnPolicy) { composer.updateRememberedValue(columnPolicy); composer.apply(columnPolicy, ComposeUiNodeForward.SetMeasurePolicy) }
            if (composer.inserting || composer.rememberedValue() != columnLocals) { composer.updateRememberedValue(columnLocals); composer.apply(columnLocals, ComposeUiNodeForward.SetResolvedCompositionLocals) }
            val setHash = ComposeUiNodeForward.SetCompositeKeyHash
            // The hash setter runs only on the composer.inserting path or when the stored value differs
            // from columnHash, the same pattern used for the other nodes.
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                composer.updateRememberedValue(columnHash); composer.apply(columnHash, setHash)
            }
            if (composer.inserting || composer.rememberedValue() != materialized) { composer.updateRememberedValue(materialized); composer.apply(materialized, ComposeUiNodeForward.SetModifier) }

            val title = usage.templatesTitle
            val barActions = rememberComposableLambda(1353429939, true, ActionBarContent(1, navigator, usage), composer, 0)
            CommonComponents.ActionBar(title, onAddClick, null, null, 0L, 0L, barActions, composer, 1572864, 60)
            if (!(1.0f > 0.0)) {
                throwIllegalArgumentException("invalid weight; must be greater than zero")
            }
            // A weight of 1.0f with fill true makes the LazyColumn content take the column height
            // left below the ActionBar.
            val weight = LayoutWeightElement(1.0f, true)
            // The check covers usage, visibleState, navigator, textProvider, enabledState, theme,
            // elevation and colors. inputState, scrollState and nameState are also passed to
            // AddUsageAction but are not part of the check.
            val changed = composer.changedInstance(usage) or
                    (composer.changed(visibleState) or (composer.changedInstance(navigator)) or
                            (composer.changedInstance(textProvider)) or (composer.changed(enabledState)) or
                            (composer.changed(theme)) or (composer.changed(elevation)) or
                            (composer.changed(colors)))
            var rememberedValue = composer.rememberedValue()
            val empty = Composer.Empty
            if (changed || rememberedValue == empty) {
                val onClick = AddUsageAction(
                    usage,
                    navigator,
                    visibleState,
                    textProvider,
                    enabledState,
                    theme,
                    inputState,
                    scrollState,
                    nameState,
                    elevation,
                    colors,
                    onNavigate,
                )
                composer.updateRememberedValue(onClick)
                rememberedValue = onClick
            }
            LazyColumn(
                weight, null, null, false, null, null, null, false, null,
                rememberedValue as LazyListScope.() -> Unit, composer, 0, 510
            )
            // Closes the column, so the ActionRowButton is emitted outside it. It is aligned by
            // align with bottomEnd and padded by 16f.
            composer.endNode()
            val label = usage.addLabel
            // The add handler is keyed on enabledState and visibleState only. ContinuationRunner2
            // also receives nameState, countState and code 4.
            val changedAdd = (composer.changed(enabledState)) or
                    (composer.changed(visibleState))
            var onAdd = composer.rememberedValue()
            if (changedAdd || onAdd == empty) {
                val onClick = ContinuationRunner2(enabledState, visibleState, nameState, countState, 4)
                composer.updateRememberedValue(onClick)
                onAdd = onClick
            }
            val bottomEnd = Alignment.BottomEnd
            CommonComponents.ActionRowButton(
                6,
                48,
                0L,
                0L,
                composer,
                onAdd as () -> Unit,
                "add",
                label,
                with(padding) { Modifier.align(bottomEnd) }.systemBarsPadding().padding(16.dp)
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * The arguments must be a BoxScope, a Composer and an Int, or the casts throw ClassCastException.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        invoke(scope as BoxScope, composer as Composer, changed as Int)
        return Unit
    }
}
