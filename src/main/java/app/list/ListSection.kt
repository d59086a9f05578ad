/*
 * The list section that ComposableSwitchLambda (kind 3) restarts, written from that caller since it stood
 * nowhere: it shows its body.
 */
package app.list

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.nav.ItemState
import app.screens.ScreenModel
import kotlinx.coroutines.CoroutineScope

object ListSection {
    private val ref: @Composable (ScreenModel?, ItemState?, CoroutineScope?, Boolean, MutableState<*>?, @Composable () -> Unit) -> Unit = ::ListSectionContent

    /** The section with the caller's composer. */
    @JvmStatic
    fun show(viewModel: ScreenModel?, strings: ItemState?, scope: CoroutineScope?, enabled: Boolean, state: MutableState<*>?, body: Any, composer: Composer, changed: Int) =
        (ref as (ScreenModel?, ItemState?, CoroutineScope?, Boolean, MutableState<*>?, Any, Composer, Int) -> Unit)(viewModel, strings, scope, enabled, state, body, composer, changed)
}

@Suppress("UNUSED_PARAMETER")
@Composable
private fun ListSectionContent(viewModel: ScreenModel?, strings: ItemState?, scope: CoroutineScope?, enabled: Boolean, state: MutableState<*>?, body: @Composable () -> Unit) =
    Column { body() }
