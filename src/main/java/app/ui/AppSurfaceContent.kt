/*
 * Lays out the main screen inside a Box: a full-size column holds the top bar and a scrolling
 * body, and a floating add button is drawn over the bottom-end corner. The body shows a tinted
 * hint row, a section header, one card group filled by ChatListSection and a footer note. All state
 * and callbacks arrive through the constructor and are passed on unchanged, so this class owns no
 * state of its own. Clicks on the button go to onClick, and the top bar's action goes to
 * onNavigate.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.MutableFloatState
import androidx.compose.foundation.layout.systemBarsPadding
import app.filter.CustomCategory

/** AppSurface content: top bar, scrolling body with the group cards, and the add button. */
@Suppress("UNCHECKED_CAST")
internal class AppSurfaceContent(
    private val strings: AppStrings,
    private val onClick: () -> Unit,
    private val onNavigate: () -> Unit,
    private val colorScheme: ColorScheme,
    private val palette: AppColors,
    private val groups: ArrayList<*>,
    private val expandedState: MutableState<*>,
    private val countState: MutableFloatState,
    private val fraction: Float,
    private val onReorder: (Any?, Any?) -> Unit,
    private val formatter: DateFormatter,
    private val counts: Map<*, *>,
    private val selectedIds: Set<*>,
    private val entries: List<*>,
    private val onOpen: (Any?) -> Unit,
    private val onToggle: (Any?) -> Unit,
    private val onDelete: (Any?) -> Unit,
) {
    /**
     * ActionFab is emitted after the column in the same Box, so it is drawn on top of the
     * scrolling content.
     */
    val content: @Composable BoxScope.() -> Unit = {
        Column(Modifier.fillMaxSize().systemBarsPadding()) {
            TopBar(strings.topBarTitle, onNavigate)
            // weight(1f) gives the scrolling body all the height left under the top bar. The 96 dp
            // bottom padding lets the footer scroll up clear of the button that overlays the
            // bottom edge.
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(bottom = 96.dp)) {
                // Padding before clip insets the rounded hint box from the screen edges. The
                // padding after background spaces the icon and text inside the tinted area.
                Row(
                    Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp).fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(colorScheme.surfaceContainer)
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    SymbolIcon("route", Modifier.padding(top = 3.dp), 16.dp, colorScheme.primary)
                    Text(strings.routeHint,
                        style = bodyStyle(12, color = colorScheme.primary, lineHeightScale = 1.8f))
                }
                SectionHeader(strings.sectionTitle, subtitle = strings.sectionSubtitle)
                CardGroup {
                    ChatListSection(colorScheme, strings, groups as ArrayList<String>, expandedState as MutableState<Int?>, countState, fraction, onReorder as (Int, Float) -> Unit,
                        formatter, counts as Map<String, Int>, selectedIds as Set<String>, entries as List<CustomCategory>, onOpen, palette, onToggle, onDelete)
                }
                Text(strings.footerNote, Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
                    style = bodyStyle(11, color = palette.textMuted, lineHeightScale = 1.7f))
            }
        }
        ActionFab(
            icon = "add",
            text = strings.addLabel,
            onClick = onClick,
            modifier = Modifier.align(Alignment.BottomEnd).systemBarsPadding().padding(16.dp)
        )
    }
}
