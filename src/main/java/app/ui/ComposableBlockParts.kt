/*
 * The floating action's pieces that ComposableBlock builds by name, written from it since they
 * stood nowhere: its click opens the dialog whose Continue and Later buttons ComposableBlock also
 * draws, and its content is the compose icon as the home screen's action shows it.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/** Kind 21: shows the dialog. */
class ValueResetAction(val state: MutableState<Any?>, val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}

private val fabIconRef: @Composable (String, String?) -> Unit = ::FabIcon

@Composable
private fun FabIcon(name: String, desc: String?) = AppIcon(name, contentDescription = desc)

/** Kind 16: the floating action's icon, described by the compose title. */
class FontRequestState(val strings: AppStrings, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? = (fabIconRef as (String, String?, Composer, Int) -> Unit)("edit", strings.composeTitle, composer as Composer, 0)
}
