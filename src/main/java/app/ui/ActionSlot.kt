/*
 * Renders one of two action slots chosen by kind, which the secondary constructors set by argument
 * order alone: (onAction, info) gives the search action and (info, onAction) the campaign item. In
 * both branches onAction is wrapped in a CallbackLambda that is kept in the composer and rebuilt
 * only when onAction changes, then handed to ActionBar.
 */
package app.ui

import androidx.compose.runtime.Composer

// Composable content for the campaign list item and for the top bar search action.
class ActionSlot private constructor(
    val kind: Int,
    val onAction: (Any?) -> Unit,
    val info: AppStrings,
) : (Any?, Any?, Any?) -> Any? {

    // Top bar search action.
    constructor(onAction: (Any?) -> Unit, info: AppStrings) : this(1, onAction, info)

    // Campaign list item with an add action.
    constructor(info: AppStrings, onAction: (Any?) -> Unit) : this(0, onAction, info)

    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as Composer
        val changedFlags = changedArg as Int
        when (kind) {
            0 -> {
                // When the check on the changed flags fails, the branch builds no content and
                // calls composer.skipToGroupEnd instead.
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    val title = info.campaignTitle
                    val subtitle = info.campaignSubtitle
                    val actionLabel = info.campaignActionLabel
                    val onAction = onAction
                    val changed = composer.changed(onAction)
                    var o3 = composer.rememberedValue()
                    // Reuses the stored wrapper unless composer.changed reports a different onAction or
                    // the stored value is Composer.Empty; a fresh wrapper is stored for later
                    // passes.
                    if (changed || o3 === Composer.Empty) {
                        o3 = CallbackLambda(onAction, 6)
                        composer.updateRememberedValue(o3)
                    }
                    ActionBar.showCampaignAction("campaign", title, subtitle, null, actionLabel, "add", o3 as () -> Unit, composer, 196614, 8)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    val onAction = onAction
                    val changed = composer.changed(onAction)
                    var o3 = composer.rememberedValue()
                    if (changed || o3 === Composer.Empty) {
                        o3 = CallbackLambda(onAction, 13)
                        composer.updateRememberedValue(o3)
                    }
                    ActionBar.showSearchAction("search", o3 as () -> Unit, info.searchLabel, null, 0L, 0f, false, 0L, false, composer, 6, 504)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
