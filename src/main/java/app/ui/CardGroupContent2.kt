/*
 * Renders one boolean-setting row into the composer, choosing the row by kind: kind 0 shows the
 * category title and subtitle under the "category" key, and every other kind shows the pin title
 * and subtitle under "pin". Both branches follow the same steps. They check the skip condition,
 * reuse or rebuild the cached click action that wraps onClick, and pass content through a
 * remembered lambda as the row's trailing content. When the composer reports nothing to redraw,
 * skipToGroupEnd is called instead.
 */
package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKtForward.rememberComposableLambda

class CardGroupContent2(
    val state: AppStrings,
    val onClick: (Any?) -> Unit,
    val content: AccentPalette,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any {
    /**
     * The three parameters arrive untyped and are cast to a ColumnScope, a Composer composer and an Int
     * of flag bits, so a caller passing other types fails with a ClassCastException.
     */
    override fun invoke(child: Any?, modifiers: Any?, font: Any?): Any {
        when {
            kind == 0 -> {
                val modifier = child as ColumnScope
                val modifiers = modifiers as Composer
                val pad = font as Int
                // The body runs when shouldExecute allows it, given bit 0 of pad and whether bits 0 and 4
                // differ from exactly 16; for pad = 17, 17 and 17 is 17, so the second argument is
                // true.
                if (modifiers.shouldExecute((pad and 17) != 16, pad and 1)) {
                    val title = state.categoryRowTitle
                    val subtitle = state.categoryRowSubtitle
                    // The click action is kept across recompositions until the callback changes
                    val changed = modifiers.changed(onClick)
                    var action = modifiers.rememberedValue()
                    // Composer.Empty marks an empty slot, so the action is built on the first pass and
                    // again only when changed reports a new onClick.
                    if (changed || action === Composer.Empty) {
                        action = ValueCallbackAction(onClick, 18)
                        modifiers.updateRememberedValue(action)
                    }
                    AppBooleanSetting(
                        "category",
                        title,
                        null,
                        subtitle,
                        false,
                        0L,
                        0L,
                        0L,
                        null,
                        false,
                        action as () -> Unit,
                        rememberComposableLambda(1991323021, true, ContentLambda2(content, 3), modifiers, 0),
                        modifiers,
                        6,
                        48,
                        1012
                    )
                } else {
                    // Nothing is emitted when shouldExecute refuses, and skipToGroupEnd keeps what was drawn
                    // before.
                    modifiers.skipToGroupEnd()
                }
                return Unit
            }
        }
        // Every kind other than 0 falls through to the pin row, so unknown values never fail.
        val modifier = child as ColumnScope
        val modifiers = modifiers as Composer
        val pad = font as Int
        if (modifiers.shouldExecute((pad and 17) != 16, pad and 1)) {
            val it = state
            val title = it.pinRowTitle
            val subtitle = it.pinRowSubtitle
            // The click action is kept across recompositions until the callback changes
            val changed = modifiers.changed(onClick)
            var action = modifiers.rememberedValue()
            if (changed || action === Composer.Empty) {
                action = ValueCallbackInvoker(onClick, 13)
                modifiers.updateRememberedValue(action)
            }
            AppBooleanSetting(
                "pin",
                title,
                null,
                subtitle,
                false,
                0L,
                0L,
                0L,
                null,
                false,
                action as () -> Unit,
                rememberComposableLambda(1635492735, true, ContentLambda2(content, 6), modifiers, 0),
                modifiers,
                6,
                48,
                1012
            )
        } else {
            modifiers.skipToGroupEnd()
        }
        return Unit
    }
}
