/*
 * Draws a title above a rounded, clipped group of text rows in which the row at selectedIndex is
 * marked selected. A tap on any row reports its index and then dismisses the list.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnScope.OptionList(
    title: String,
    options: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    onDismiss: () -> Unit
) {
    Text(
        title,
        style = appTextStyle(20, FontWeight.Bold, MaterialTheme.colorScheme.onSurface))
    Column(
        Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(MaterialTheme.colorScheme.surfaceContainer, RectangleShape)
    ) {
        // Rows are matched by index rather than by text, so duplicate option strings stay
        // distinct, and a selectedIndex outside the list highlights nothing. Every row except the
        // first gets a divider.
        options.forEachIndexed { index, option ->
            SelectableRow(
                option,
                index == selectedIndex,
                {
                    // The choice is reported before onDismiss runs, so the selection is already
                    // known when the list closes.
                    onSelect(index)
                    onDismiss()
                },
                showDivider = index > 0
            )
        }
    }
}
