/*
 * Returns composable slot lambdas: a select-all pill for a row-scoped bar and a settings card row
 * for opening externally. The pill's click handler is remembered against allSelected and all. It
 * is rebuilt whenever either changes and receives the full key list, the current flag and the
 * shared selection holder. clip comes before clickable, so touch feedback stays inside the rounded
 * shape. padding comes after clickable, so the padded area is part of the touch target.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.filter.ThreadCategory as ChatKey
import androidx.compose.ui.text.font.FontWeight

/** Top bar pill that toggles selecting all items. */
fun selectAllPill(
    allSelected: Boolean,
    all: List<ChatKey>,
    selection: MutableState<Set<ChatKey>?>,
    colorScheme: ColorScheme,
    strings: AppStrings,
): @Composable RowScope.() -> Unit = {
    val onClick = remember(allSelected, all) { ListStateCallback(3, all, selection, allSelected) }
    Row(
        modifier = Modifier
            .height(40.dp)
            .clip(RoundedCornerShape(20.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppIcon("select_all", size = 20.dp, tint = colorScheme.primary)
        // The label names what a click does: deselectAll when everything is selected, selectAll
        // otherwise.
        Text(
            if (allSelected) strings.deselectAll else strings.selectAll,
            style = appTextStyle(14, FontWeight.Medium, colorScheme.primary),
        )
    }
}

/** Card group row for opening externally; clickable only while not enabled. */
fun openInNewCardContent(
    strings: AppStrings,
    enabled: Boolean,
    colorScheme: ColorScheme,
    palette: AppColors,
    onClick: () -> Unit,
): @Composable ColumnScope.() -> Unit = {
    SettingsRow(
        "open_in_new",
        strings.openExternally,
        subtitle = if (enabled) strings.openExternallyEnabled else strings.openExternallyDisabled,
        iconTint = if (enabled) colorScheme.primary else palette.mutedText,
        onClick = if (enabled) null else onClick,
    ) {
        // onClick is null while enabled, so the row reacts to taps only while disabled. The
        // trailing element, subtitle and icon tint all follow the same flag.
        SettingsTrailing(enabled, palette)
    }
}
