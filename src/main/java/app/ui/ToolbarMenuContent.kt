/*
 * Serves as the body of two composables, chosen by variant, which depends on the constructor used.
 * Variant 1 emits a box holding an overflow icon button and a dropdown. The dropdown's content is
 * a new ToolbarMenuContent made with the other constructor, so variant 0 emits the menu entries.
 * Both share expandedState: the button and the dismiss handler get a MenuAction over it, and the
 * first entry gets onToggle together with it. The second entry, shown only while menuItems is
 * non-empty, gets it together with selection.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.BoxKtForward
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.AndroidMenu_androidKtForward
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKtForward
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKtForward
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNodeForward

class ToolbarMenuContent : (Any, Composer, Int) -> Unit {
    /**
     * Set to 0 by the first constructor and 1 by the second; invoke treats any value other than 0
     * as the button branch.
     */
    private val variant: Int
    private val onToggle: (Any?) -> Unit
    private val strings: AppStrings
    private val expandedState: MutableState<Boolean>
    private val callbacks: AccentPalette
    private val menuItems: MutableState<List<Any?>>
    private val selection: MutableState<Boolean>

    /**
     * The two constructors differ only in parameter order (onToggle first here, third below), and
     * that order alone decides variant.
     */
    constructor(
        onToggle: (Any?) -> Unit,
        strings: AppStrings,
        expandedState: MutableState<Boolean>,
        callbacks: AccentPalette,
        menuItems: MutableState<List<Any?>>,
        selection: MutableState<Boolean>
    ) {
        variant = 0
        this.onToggle = onToggle
        this.strings = strings
        this.expandedState = expandedState
        this.callbacks = callbacks
        this.menuItems = menuItems
        this.selection = selection
    }

    constructor(
        strings: AppStrings,
        expandedState: MutableState<Boolean>,
        onToggle: (Any?) -> Unit,
        callbacks: AccentPalette,
        menuItems: MutableState<List<Any?>>,
        selection: MutableState<Boolean>
    ) {
        variant = 1
        this.strings = strings
        this.expandedState = expandedState
        this.onToggle = onToggle
        this.callbacks = callbacks
        this.menuItems = menuItems
        this.selection = selection
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any, composer: Composer, flags: Int) {
        when (variant) {
            // Items of the dropdown menu
            0 -> {
                // The scope must be a ColumnScope here and a RowScope in the other branch; any other
                // type throws ClassCastException at the cast.
                scope as ColumnScope
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    val strings = this.strings
                    val firstText = ComposableLambdaKtForward.rememberComposableLambda(-2112360137, true, StringsLabel(strings, 0), composer, 0)
                    val onToggle = this.onToggle
                    // Unlike the other handlers, onFirstClick is also rebuilt whenever
                    // composer.changed(onToggle) returns true, not only when composer.rememberedValue() returns the
                    // marker. Its CallbackAction gets both onToggle and expandedState.
                    val toggleChanged = composer.changed(onToggle)
                    var onFirstClick = composer.rememberedValue()
                    val expandedState = this.expandedState
                    val empty = Composer.Empty
                    if (toggleChanged || onFirstClick === empty) {
                        onFirstClick = CallbackAction(onToggle, expandedState, 6)
                        composer.updateRememberedValue(onFirstClick)
                    }
                    val palette = callbacks
                    AndroidMenu_androidKtForward.DropdownMenuItem(
                        firstText, onFirstClick as () -> Unit, null,
                        ComposableLambdaKtForward.rememberComposableLambda(-655201158, true, PaletteIcon(palette, 1), composer, 0), null, false,
                        null, null, composer, 3078, 500
                    )
                    // Second entry only when there are items
                    if (!menuItems.value.isEmpty()) {
                        // The two keys passed to composer.startReplaceGroup mark the present and the absent
                        // second entry, and the composer.endReplaceGroup() after the if closes either one.
                        composer.startReplaceGroup(-542150181)
                        val secondText = ComposableLambdaKtForward.rememberComposableLambda(-2017242286, true, StringsPaletteLabel(strings, palette, 0), composer, 0)
                        var onSecondClick = composer.rememberedValue()
                        if (onSecondClick === empty) {
                            // Built once from expandedState and selection, with no check on
                            // either.
                            onSecondClick = StatePairAction(expandedState, selection, 12)
                            composer.updateRememberedValue(onSecondClick)
                        }
                        AndroidMenu_androidKtForward.DropdownMenuItem(
                            secondText, onSecondClick as () -> Unit, null,
                            ComposableLambdaKtForward.rememberComposableLambda(1876612821, true, PaletteIcon(palette, 2), composer, 0), null, false,
                            null, null, composer, 3126, 500
                        )
                    } else {
                        composer.startReplaceGroup(348007227)
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Overflow button of the top bar with its dropdown menu
            else -> {
                scope as RowScope
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    val boxPolicy = BoxKtForward.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val boxHash = composer.compositeKeyHashCode.hashCode()
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterialized = ComposedModifierKtForward.materializeModifier(composer, Modifier)
                    val createNode = ComposeUiNodeForward.Constructor
                    // The box follows the same node order as the search screen: composer.startReusableNode, then
                    // createNode or useNode depending on composer.inserting, then policy, locals, the hash when needed
                    // and the modifier. It is closed by the composer.endNode() at the end.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(createNode)
                    } else {
                        composer.useNode()
                    }
                    Updater<Any>(composer).set(boxPolicy, ComposeUiNodeForward.SetMeasurePolicy)
                    Updater<Any>(composer).set(boxLocals, ComposeUiNodeForward.SetResolvedCompositionLocals)
                    val setHash = ComposeUiNodeForward.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        composer.updateRememberedValue(boxHash); composer.apply(boxHash, setHash)
                    }
                    Updater<Any>(composer).set(boxMaterialized, ComposeUiNodeForward.SetModifier)
                    var onMoreClick = composer.rememberedValue()
                    val expandedState = this.expandedState
                    val empty = Composer.Empty
                    if (onMoreClick === empty) {
                        // The button handler and the dismiss handler are both MenuAction over
                        // expandedState, differing only in the number passed.
                        onMoreClick = MenuAction(expandedState, 5)
                        composer.updateRememberedValue(onMoreClick)
                    }
                    val strings = this.strings
                    ActionBar.iconButton(
                        "more_vert", onMoreClick as () -> Unit, strings.moreOptions, null, 0L, 0.0f, false, 0L, false,
                        composer, 54, 504
                    )
                    // Read on every pass, so the dropdown always receives the current value of
                    // expandedState.
                    val expanded = expandedState.value
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === empty) {
                        onDismiss = MenuAction(expandedState, 6)
                        composer.updateRememberedValue(onDismiss)
                    }
                    AndroidMenu_androidKtForward.DropdownMenu(
                        expanded, onDismiss as () -> Unit, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                        ComposableLambdaKtForward.rememberComposableLambda(
                            173737319, true,
                            ToolbarMenuContent(onToggle, strings, expandedState, callbacks, menuItems, selection),
                            composer, 0
                        ),
                        composer, 48, 2044
                    )
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
