/*
 * Builds the detail view for one text item inside a width-constrained box: a rounded toolbar row,
 * then an editable text field, then optional shortcut chips. The toolbar's callbacks go straight
 * to the caller, except the overflow button, which only flips the shared menuExpanded state. The
 * dropdown and ItemMenuContent read and reset that same state. The field's height limit comes from
 * the box's width, and its colors and alignment depend on darkTheme. The map and bookmark chips
 * appear only when the item's text contains a keyword.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

/**
 * Holds every input the view needs as constructor values, so invoke must be called from a
 * BoxWithConstraints content block that supplies the scope it measures against.
 */
class ItemDetailContent(
    val darkTheme: Boolean,
    val palette: AccentPalette,
    val surfaceColors: ColorScheme,
    val item: TextFieldValue,
    val strings: AppStrings,
    val onCopyClick: () -> Unit,
    val onCopyText: (TextFieldValue) -> Unit,
    val onShareClick: () -> Unit,
    val menuExpanded: MutableState<Boolean>,
    val onItemAction: () -> Unit,
    val onDismiss: () -> Unit,
    val navigator: FocusRequester,
    val mode: Int,
    val onMapClick: () -> Unit,
    val onBookmarkClick: () -> Unit
) {

    @Composable
    operator fun invoke(boxWithConstraintsScope: BoxWithConstraintsScope) {
        // The field's height cap is 86% of the available width, so a 400dp-wide box gives
        // ItemTextField a 344dp cap.
        val maxFieldHeight = boxWithConstraintsScope.maxWidth * 0.86f
        // Alignment follows the theme flag rather than layout direction: dark puts the toolbar,
        // field and chips at the start, light puts them at the end.
        val horizontalAlignment = if (darkTheme) Alignment.Start else Alignment.End
        Column(
            modifier = Modifier.fillMaxWidth(1.0f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = horizontalAlignment
        ) {
            // Shadow and clip use the same 16dp rounded shape, so the 48dp toolbar casts a rounded
            // shadow and its background fills only the rounded area.
            Row(
                modifier = Modifier
                    .shadow(6.dp, RoundedCornerShape(16.dp))
                    .clip(RoundedCornerShape(16.dp))
                    .background(palette.containerColor)
                    .height(48.dp)
                    .padding(horizontal = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                HeaderItem(strings.copyLabel, "content_copy", onCopyClick)
                ToolbarDivider()
                // The lambda is remembered per onCopyText and item, so it always sends the current
                // text with a selection spanning all of it. For example, "hello" is sent with
                // TextRange(0, 5).
                HeaderItem(
                    strings.textActionLabel,
                    null,
                    remember(onCopyText, item) {
                        { onCopyText(item.copy(selection = TextRange(0, item.text.length))) }
                    }
                )
                ToolbarDivider()
                IconActionButton(
                    "share",
                    onShareClick,
                    strings.shareLabel,
                    tint = surfaceColors.primary,
                    iconSize = 20.dp
                )
                ToolbarDivider()
                Box {
                    // The opener lambda is remembered without keys, so it keeps the menuExpanded
                    // instance captured in the first composition.
                    IconActionButton(
                        "more_vert",
                        remember { { menuExpanded.value = true } },
                        strings.moreOptionsLabel,
                        tint = palette.iconColor,
                        iconSize = 20.dp
                    )
                    // Wrapping the button and menu in one Box anchors the dropdown to the overflow
                    // button, and it stays open while the shared state is true.
                    DropdownMenu(
                        expanded = menuExpanded.value,
                        onDismissRequest = remember { { menuExpanded.value = false } },
                        containerColor = palette.containerColor
                    ) {
                        // ItemMenuContent receives the same menuExpanded state and is invoked with
                        // the menu's own scope, so it renders as the menu's items.
                        ItemMenuContent(onItemAction, onDismiss, strings, menuExpanded, palette)(this)
                    }
                }
            }
            val fieldShape = RoundedCornerShape(20.dp)
            // First is the field's container color, second its content color
            val fieldColors = if (darkTheme) {
                Pair(palette.darkInputContainerColor, palette.darkInputContentColor)
            } else {
                Pair(palette.inputContainerColor, surfaceColors.onSurface)
            }
            val containerColor = fieldColors.first
            val contentColor = fieldColors.second
            // These overrides apply only to the field's subtree. The custom text toolbar replaces
            // the default one, and selected text is highlighted with primary at 30% alpha.
            CompositionLocalProvider(
                LocalTextToolbar provides AppTextToolbar,
                LocalTextSelectionColors provides TextSelectionColors(
                    handleColor = surfaceColors.primary,
                    backgroundColor = surfaceColors.primary.copy(alpha = 0.3f)
                )
            ) {
                // The field object is built and invoked immediately, so its content is emitted
                // inside the providers above.
                ItemTextField(
                    item,
                    onCopyText,
                    maxFieldHeight,
                    fieldShape,
                    containerColor,
                    surfaceColors,
                    navigator,
                    mode,
                    contentColor
                )()
            }
            // Map and bookmark shortcuts only appear when the text mentions one of the keywords
            val text = item.text
            // The check matches substrings regardless of case, so any keyword found anywhere in
            // the text shows the row, even one inside a longer word. An empty keyword list never
            // shows it.
            if (AddressKeywords.addressKeywords.any { text.contains(it as String, ignoreCase = true) }) {
                // Horizontal scrolling keeps both chips reachable when the width is too narrow for
                // them side by side.
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    ToolbarChip("map", strings.mapLabel, onMapClick)
                    ToolbarChip("bookmark", strings.bookmarkLabel, onBookmarkClick)
                }
            }
        }
    }
}
