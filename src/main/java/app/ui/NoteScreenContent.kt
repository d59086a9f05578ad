/*
 * Draws one of two Compose layouts from one class, chosen by the constructor used. The first
 * constructor sets kind to 0 and gives a full-height column with a header and a lazily built list.
 * The second sets kind to 1 and gives a sheet where the user ticks fields of an attachment entry
 * and then shares, edits or sends it. Each constructor fills only the fields its own layout reads
 * and leaves the rest null, so Content must dispatch to the layout that matches kind. Selection
 * and switch values live in MutableState objects passed in by the caller, so toggling them updates
 * the caller's state.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.filter.ClipboardItem as AttachmentEntry
import app.filter.FieldKind
import app.filter.ItemHelper
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.text.font.FontWeight
import app.ui.BackupViewModel as FormViewModel

/**
 * Renders the note screen content (AppSurface and PSheet lambdas).
 */
class NoteScreenContent {
    /**
     * Set to 0 by the first constructor and 1 by the second; Content branches on it.
     */
    private val kind: Int
    private val palette: AccentPalette
    /**
     * Holds onBack for kind 0 and onShare, which may be null, for kind 1; each layout casts it
     * back to the function type its constructor received.
     */
    private val callback: Function<Unit>?
    private val strings: AppStrings
    /**
     * For kind 1 this is the restrict-to-selection switch, cast back to MutableState<Boolean>; for
     * kind 0 it is handed unchanged to the list builder.
     */
    private val toggleState: State<*>
    private val colorScheme: ColorScheme
    /**
     * The fields from here down are nullable because each constructor fills only its own subset;
     * the layouts unwrap them with !!, which throws if a layout reads a field its constructor left
     * null.
     */
    private var noteId: String? = null
    private var entry: AttachmentEntry? = null
    private var fields: List<FieldKind>? = null
    private var selectedFields: MutableState<Set<FieldKind>>? = null
    private var onEdit: ((String, Set<FieldKind>?) -> Unit)? = null
    private var onSend: ((String, Set<FieldKind>?) -> Unit)? = null
    private var dateFormatter: DateFormatter? = null
    private var context: Context? = null
    private var scope: CoroutineScope? = null
    private var hostState: SnackbarHostState? = null
    private var viewModel: FormViewModel? = null
    private var expandedState: State<*>? = null

    /**
     * Builds the surface variant, leaving noteId, entry, fields, selectedFields, onEdit and onSend
     * null.
     */
    constructor(
        strings: AppStrings,
        onBack: () -> Unit,
        toggleState: MutableState<*>,
        palette: AccentPalette,
        colorScheme: ColorScheme,
        dateFormatter: DateFormatter,
        context: Context,
        scope: CoroutineScope,
        hostState: SnackbarHostState,
        viewModel: FormViewModel,
        expandedState: MutableState<*>
    ) {
        this.kind = 0
        this.strings = strings
        this.callback = onBack
        this.toggleState = toggleState
        this.palette = palette
        this.colorScheme = colorScheme
        this.dateFormatter = dateFormatter
        this.context = context
        this.scope = scope
        this.hostState = hostState
        this.viewModel = viewModel
        this.expandedState = expandedState
    }

    /**
     * Builds the sheet variant; dateFormatter and the fields after it stay null, and the sheet
     * reads dates through LocalDateFormatter instead.
     */
    constructor(
        palette: AccentPalette,
        onShare: ((String) -> Unit)?,
        strings: AppStrings,
        toggleState: MutableState<Boolean>,
        noteId: String,
        entry: AttachmentEntry,
        colorScheme: ColorScheme,
        fields: List<FieldKind>,
        selectedFields: MutableState<Set<FieldKind>>,
        onEdit: (String, Set<FieldKind>?) -> Unit,
        onSend: (String, Set<FieldKind>?) -> Unit
    ) {
        this.kind = 1
        this.palette = palette
        this.callback = onShare
        this.strings = strings
        this.toggleState = toggleState
        this.noteId = noteId
        this.entry = entry
        this.colorScheme = colorScheme
        this.fields = fields
        this.selectedFields = selectedFields
        this.onEdit = onEdit
        this.onSend = onSend
    }

    @Composable
    fun Content() {
        if (kind == 0) {
            SurfaceContent()
        } else {
            SheetContent()
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun SurfaceContent() {
        // The cast holds because only the first constructor sets kind 0, and it stores a () ->
        // Unit here.
        val onBack = callback as () -> Unit
        Column(Modifier.fillMaxSize().systemBarsPadding()) {
            ScreenHeader(strings.notesTitle, onBack)
            // The list builder is remembered against all its inputs, so a new NoteListContent is
            // made only when one of those references changes, not on every recomposition.
            val listContent = remember(
                strings, toggleState, palette, colorScheme, dateFormatter, context, scope, hostState, viewModel,
                expandedState
            ) {
                NoteListContent(
                    strings, toggleState, palette, colorScheme, dateFormatter!!, context!!, scope!!, hostState!!,
                    viewModel!!, expandedState!!
                )
            }
            // weight(1f) gives the list whatever height is left under the header, so the list
            // scrolls inside the column.
            LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(bottom = 24.dp),
                content = listContent
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun SheetContent() {
        // A null onShare puts the sheet in edit/send mode and a non-null one in share mode; this
        // choice drives the hint text, the switch and the buttons below.
        val onShare = callback as ((String) -> Unit)?
        val restrictToSelection = toggleState as MutableState<Boolean>
        // These unwraps hold because the second constructor takes every one of these values as
        // non-null.
        val noteId = noteId!!
        val entry = entry!!
        val fields = fields!!
        val selectedFields = selectedFields!!
        val onEdit = onEdit!!
        val onSend = onSend!!

        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            EntryIcon(entry.icon)
            Column(Modifier.weight(1f)) {
                Text(entry.title, style = textStyle(16, FontWeight.SemiBold, colorScheme.onSurface))
                Text(
                    if (onShare != null) strings.shareHint else strings.sendHint,
                    style = textStyle(12, color = palette.secondaryText)
                )
            }
        }
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(palette.cardBackground)
                .padding(horizontal = 12.dp)
        ) {
            // One checkbox row per field, in the order of the given list.
            for (field in fields) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable(role = Role.Checkbox) {
                            // A new set is assigned rather than mutated so the MutableState sees a
                            // change and recomposes; for example {A, B} with B tapped becomes {A},
                            // and tapping B again gives {A, B}.
                            selectedFields.value = if (field in selectedFields.value) {
                                selectedFields.value - field
                            } else {
                                selectedFields.value + field
                            }
                        }
                        .padding(horizontal = 4.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SelectionIndicator(selectedFields.value.contains(field))
                    Column(Modifier.weight(1f)) {
                        Text(strings.fieldLabel(field), style = textStyle(12, color = palette.secondaryText))
                        val formatter = LocalDateFormatter.current
                        // Field ordinals map to entry values: 0 joins bank and holder, dropping
                        // blank parts, so a bank "Melli" with a blank holder shows "Melli" while
                        // both present show "Melli · Sara". Ordinals above 5 throw.
                        val value = when (field.ordinal) {
                            0 -> listOf(entry.bank, entry.holder)
                                .filter { !it.isBlank() }
                                .joinToString(" \u00b7 ")
                            // Isolated so the number keeps its left-to-right order inside right-to-left text.
                            1 -> "\u2066" + ItemHelper.formatCardNumber(entry.cardNumber) + "\u2069"
                            2 -> ItemHelper.formatSheba(entry.sheba)
                            // The other fields show their digits through the formatter from the
                            // composition local, as ItemHelper.formatItemText sends them.
                            3 -> formatter.localize(entry.account)
                            4 -> formatter.localize(entry.text.trim())
                            5 -> formatter.localize(entry.postalCode)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // TextDirection.Content takes the direction from the value's own
                        // characters, and long values are cut to three lines with an ellipsis.
                        Text(
                            value,
                            Modifier.fillMaxWidth(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            style = textStyle(14, color = colorScheme.onSurface)
                                .copy(textDirection = TextDirection.Content)
                        )
                    }
                }
            }
        }
        // The switch appears only in edit/send mode.
        if (onShare == null) {
            SwitchRow(strings.restrictLabel, restrictToSelection.value, { restrictToSelection.value = it })
        }
        // Only the selected fields are passed on while the restriction is switched on.
        val sharedFields = if (restrictToSelection.value) selectedFields.value else null
        // In share mode only the note id is passed, and the button stays disabled while no field
        // is ticked.
        if (onShare != null) {
            PrimaryButton(
                strings.share,
                { onShare(noteId) },
                Modifier.fillMaxWidth(),
                44.dp,
                "share",
                enabled = selectedFields.value.isNotEmpty()
            )
        } else {
            // Edit is always enabled, while Send needs at least one ticked field; both receive the
            // note id and sharedFields.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                SecondaryButton(
                    strings.edit,
                    { onEdit(noteId, sharedFields) },
                    Modifier.weight(1f),
                    icon = "edit_note",
                    color = colorScheme.primary
                )
                PrimaryButton(
                    strings.send,
                    { onSend(noteId, sharedFields) },
                    Modifier.weight(1f),
                    44.dp,
                    "send",
                    enabled = selectedFields.value.isNotEmpty()
                )
            }
        }
    }
}
