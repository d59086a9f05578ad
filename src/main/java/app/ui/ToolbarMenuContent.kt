/*
 * Serves as the body of two composables, chosen by variant, which depends on the constructor used.
 * Variant 1 emits a box holding an overflow icon button and a dropdown. The dropdown's content is
 * a new ToolbarMenuContent made with the other constructor, so variant 0 emits the menu entries.
 * Both share expandedState: the button and the dismiss handler get a MenuAction over it, and the
 * first entry gets onToggle together with it. The second entry, shown only while menuItems is
 * non-empty, gets it together with selection.
 */
package app.ui

import app.actions.l1_2
import app.actions.u_2

class ToolbarMenuContent : (Any, u_2, Int) -> Unit {
    /**
     * Set to 0 by the first constructor and 1 by the second; invoke treats any value other than 0
     * as the button branch.
     */
    private val variant: Int
    private val onToggle: (Any?) -> Unit
    private val strings: AppStrings
    private val expandedState: l1_2<Boolean>
    private val callbacks: AccentPalette
    private val menuItems: l1_2<List<Any?>>
    private val selection: l1_2<Boolean>

    /**
     * The two constructors differ only in parameter order (onToggle first here, third below), and
     * that order alone decides variant.
     */
    constructor(
        onToggle: (Any?) -> Unit,
        strings: AppStrings,
        expandedState: l1_2<Boolean>,
        callbacks: AccentPalette,
        menuItems: l1_2<List<Any?>>,
        selection: l1_2<Boolean>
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
        expandedState: l1_2<Boolean>,
        onToggle: (Any?) -> Unit,
        callbacks: AccentPalette,
        menuItems: l1_2<List<Any?>>,
        selection: l1_2<Boolean>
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
    override fun invoke(scope: Any, composer: u_2, flags: Int) {
        when (variant) {
            // Items of the dropdown menu
            0 -> {
                // The scope must be a c0.z_2 here and a c0.l1_2 in the other branch; any other
                // type throws ClassCastException at the cast.
                scope as c0.z_2
                if (composer.R(flags and 1, (flags and 0x11) != 16)) {
                    val strings = this.strings
                    val firstText = j1.j_2.d(-2112360137, StringsLabel(strings, 0), composer)
                    val onToggle = this.onToggle
                    // Unlike the other handlers, onFirstClick is also rebuilt whenever
                    // composer.f(onToggle) returns true, not only when composer.O() returns the
                    // marker. Its CallbackAction gets both onToggle and expandedState.
                    val toggleChanged = composer.f(onToggle)
                    var onFirstClick = composer.O()
                    val expandedState = this.expandedState
                    val empty = b1.n_2.a
                    if (toggleChanged || onFirstClick === empty) {
                        onFirstClick = CallbackAction(onToggle, expandedState, 6)
                        composer.k0(onFirstClick)
                    }
                    val palette = callbacks
                    x0.o_2.b(
                        firstText, onFirstClick as () -> Unit, null,
                        j1.j_2.d(-655201158, PaletteIcon(palette, 1), composer), null, false,
                        null, null, composer, 3078, 500
                    )
                    // Second entry only when there are items
                    if (!menuItems.value.isEmpty()) {
                        // The two keys passed to composer.a0 mark the present and the absent
                        // second entry, and the composer.p(false) after the if closes either one.
                        composer.a0(-542150181)
                        val secondText = j1.j_2.d(-2017242286, StringsPaletteLabel(strings, palette, 0), composer)
                        var onSecondClick = composer.O()
                        if (onSecondClick === empty) {
                            // Built once from expandedState and selection, with no check on
                            // either.
                            onSecondClick = StatePairAction(expandedState, selection, 12)
                            composer.k0(onSecondClick)
                        }
                        x0.o_2.b(
                            secondText, onSecondClick as () -> Unit, null,
                            j1.j_2.d(1876612821, PaletteIcon(palette, 2), composer), null, false,
                            null, null, composer, 3126, 500
                        )
                    } else {
                        composer.a0(348007227)
                    }
                    composer.p(false)
                } else {
                    composer.U()
                }
            }

            // Overflow button of the top bar with its dropdown menu
            else -> {
                scope as c0.l1_2
                if (composer.R(flags and 1, (flags and 0x11) != 16)) {
                    val boxPolicy = c0.p_2.d(n1.c_2.d, false)
                    val boxHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxMaterialized = n1.a_2.c(composer, n1.o_2.a)
                    val createNode = l2.i_2.b
                    // The box follows the same node order as the search screen: composer.d0, then
                    // k or n0 depending on composer.S, then policy, locals, the hash when needed
                    // and the modifier. It is closed by the composer.p(true) at the end.
                    composer.d0()
                    if (composer.S) {
                        composer.k(createNode)
                    } else {
                        composer.n0()
                    }
                    b1.b_2.y(composer, l2.i_2.f, boxPolicy)
                    b1.b_2.y(composer, l2.i_2.e, boxLocals)
                    val setHash = l2.i_2.g
                    if (composer.S || composer.O() != boxHash) {
                        b1.y_2.s(boxHash, composer, boxHash, setHash)
                    }
                    b1.b_2.y(composer, l2.i_2.d, boxMaterialized)
                    var onMoreClick = composer.O()
                    val expandedState = this.expandedState
                    val empty = b1.n_2.a
                    if (onMoreClick === empty) {
                        // The button handler and the dismiss handler are both MenuAction over
                        // expandedState, differing only in the number passed.
                        onMoreClick = MenuAction(expandedState, 5)
                        composer.k0(onMoreClick)
                    }
                    val strings = this.strings
                    ActionBar.iconButton(
                        "more_vert", onMoreClick as () -> Unit, strings.moreOptions, null, 0L, 0.0f, false, 0L, false,
                        composer, 54, 504
                    )
                    // Read on every pass, so the dropdown always receives the current value of
                    // expandedState.
                    val expanded = expandedState.value
                    var onDismiss = composer.O()
                    if (onDismiss === empty) {
                        onDismiss = MenuAction(expandedState, 6)
                        composer.k0(onDismiss)
                    }
                    x0.o_2.a(
                        expanded, onDismiss as () -> Unit, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                        j1.j_2.d(
                            173737319,
                            ToolbarMenuContent(onToggle, strings, expandedState, callbacks, menuItems, selection),
                            composer
                        ),
                        composer, 48, 2044
                    )
                    composer.p(true)
                } else {
                    composer.U()
                }
            }
        }
    }
}
