/*
 * What ContentLambda kind 2 (the filter screen's surface, which nothing builds yet) draws and hands
 * on, written from its call: the set-up card whose row runs its ActionLambda, the filter's state
 * card, the entries card whose rows hand their route to its callback, and the gap between sections.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui

import android.content.Context
import androidx.compose.foundation.layout.SpacerKtForward.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The host ContentLambda kind 2 hands its state card. */
class ComposeContext

/** The set-up card: the filter is off, the row runs [action] (ActionLambda) to turn it on. */
class InfoCardContent(val strings: AppStrings, val colors: AppColors, val action: ActionLambda, val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        Widgets.SettingsRow("shield", strings.filterOffLabel, null, strings.filterDescription, false, colors.danger, 0L, 0L, null, true, action, null, composer as Composer, 0, 0, 0)
        return Unit
    }
}

/** The filter's state: on or off as [state] holds. */
class SettingsCardContent(val strings: AppStrings, val host: ComposeContext, val context: Context, val state: State<*>, val colors: AppColors) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val on = state.value == true
        Widgets.SettingsRow("filter_alt", if (on) strings.filterOnLabel else strings.filterOffLabel, null, null, false, colors.textSecondary, 0L, 0L, null, false, null, null, composer as Composer, 0, 0, 0)
        return Unit
    }
}

/** The filter's entries: a new rule, the report and the blocked messages, each handing its route to [onOpen]. */
class ActionsCardContent(val strings: AppStrings, val onOpen: Function1<*, *>, val colors: AppColors, val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val open = onOpen as (Any?) -> Any?
        val c = composer as Composer
        for ((i, entry) in listOf(Triple("add", strings.addRuleLabel, "filters/rule"), Triple("bar_chart", strings.reportLabel, "filters/report"), Triple("block", strings.blockedTitle, "blocked")).withIndex())
            Widgets.SettingsRow(entry.first, entry.second, null, null, i > 0, colors.textSecondary, 0L, 0L, null, true, { open(entry.third) }, null, c, 0, 0, 0)
        return Unit
    }
}

object Sections {
    /** The space between two sections of a screen. */
    @JvmStatic fun SectionGap(changed: Int, composer: Composer) = Spacer(Modifier.height(16.dp), composer, changed)
}
