/*
 * Renders one of three fixed text rows chosen by the index given at construction: a padded section
 * title, a centred empty-list message, or a bold label in the palette's action colour.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

class SimCardItems(
    val strings: AppStrings,
    val palette: AccentPalette,
    val index: Int,
) {
    @Composable
    operator fun invoke(scope: Any) {
        // Only 0 and 1 pick the title and the empty message; every other value, including
        // negatives and anything above 1, falls to the button label.
        when (index) {
            0 -> Text(
                strings.sectionTitle,
                Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                style = appTextStyle(12, color = palette.mutedText, lineHeight = 1.7f),
            )
            1 -> Text(
                strings.emptyListText,
                Modifier.padding(24.dp).fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = appTextStyle(14, color = palette.mutedText),
            )
            else -> Text(strings.dialogButton, style = appTextStyle(14, FontWeight.Bold, palette.actionText))
        }
    }
}
