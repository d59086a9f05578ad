/*
 * The panel and section holders that ComposableSwitchLambda (kinds 1 and 2) restarts, written from that
 * caller since they stood nowhere. Each shows its header above its body; the caller calls no member of
 * SectionItem or ItemState, so they hold none.
 */
package app.nav

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.screens.ScreenModel
import app.settings.SectionState

class SectionItem

class ItemState

object DetailPanel {
    private val ref: @Composable (Modifier, SectionItem?, Boolean, SectionState?, @Composable () -> Unit, @Composable () -> Unit) -> Unit = ::DetailPanelContent

    /** The panel with the caller's composer: [header] above [body]. */
    @JvmStatic
    fun show(modifier: Modifier, item: SectionItem?, enabled: Boolean, provider: SectionState?, header: Any, body: Any, composer: Composer, changed: Int) =
        (ref as (Modifier, SectionItem?, Boolean, SectionState?, Any, Any, Composer, Int) -> Unit)(modifier, item, enabled, provider, header, body, composer, changed)
}

object SectionBuilder {
    private val ref: @Composable (ScreenModel?, @Composable () -> Unit, ItemState?, Modifier, Boolean, @Composable () -> Unit) -> Unit = ::SectionContent

    /** The section with the caller's composer: [header] above [body]. */
    @JvmStatic
    fun build(viewModel: ScreenModel?, header: Any, strings: ItemState?, modifier: Modifier, enabled: Boolean, body: Any, composer: Composer, changed: Int) =
        (ref as (ScreenModel?, Any, ItemState?, Modifier, Boolean, Any, Composer, Int) -> Unit)(viewModel, header, strings, modifier, enabled, body, composer, changed)
}

@Suppress("UNUSED_PARAMETER")
@Composable
private fun DetailPanelContent(modifier: Modifier, item: SectionItem?, enabled: Boolean, provider: SectionState?, header: @Composable () -> Unit, body: @Composable () -> Unit) =
    Column(modifier) { header(); body() }

@Suppress("UNUSED_PARAMETER")
@Composable
private fun SectionContent(viewModel: ScreenModel?, header: @Composable () -> Unit, strings: ItemState?, modifier: Modifier, enabled: Boolean, body: @Composable () -> Unit) =
    Column(modifier) { header(); body() }
