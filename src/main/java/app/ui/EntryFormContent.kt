/*
 * Composes a search screen as a column with three parts. The first is a rounded bar holding a back
 * button, a query field with a hint, and a clear button. The second is a row of filter chips for
 * month, sender, type and attachment. The third is a list whose content is a MessageListContent.
 * The query lives in titleState and the filters in dateState. The chips read dateState to choose
 * their labels and icons, and get handlers built from dateState and pickerState. The endNode and
 * endReplaceGroup calls close nodes and branch groups in the reverse order they were opened.
 */
package app.ui

import androidx.compose.foundation.ScrollKtForward.rememberScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.BoxKtForward.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKtForward.columnMeasurePolicy
import androidx.compose.foundation.layout.RowKtForward.rowMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyDslKtForward.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextFieldKtForward.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.TextKtForward.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.ComposedModifierKtForward.materializeModifier
import androidx.compose.ui.node.ComposeUiNodeForward as ComposeUiNode
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.LayoutWeightElementForward.LayoutWeightElement
import app.filter.BackupGroup
import app.filter.PhoneNumbers2 as PhoneNumbers
import java.time.LocalDate

class EntryFormContent(
    private val formState: ColorScheme,
    private val attachments: List<*>,
    private val strings: AppStrings,
    private val onSubmit: (Any?) -> Unit,
    private val draftEditor: DraftEditor,
    private val draftId: String?,
    private val formatter: DateFormatter,
    calendar: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val editable: Boolean,
    private val onBack: () -> Unit,
    private val onAction: AccentPalette,
    private val focusRequester: FocusRequester,
    private val titleState: MutableState<String>,
    private val dateState: MutableState<FilterState>,
    private val useMonthName: Boolean,
    private val pickerState: MutableState<Any?>,
    private val categories: MutableState<List<BackupGroup>>
) : (BoxScope, Composer, Int) -> Unit {

    /**
     * The constructor takes calendar as MutableState but stores it under the State type. Inside invoke it
     * is read only by the list-content check and by MessageListContent.
     */
    private val calendar: State<Any?> = calendar

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: BoxScope, composer: Composer, flags: Int) {
        // The body runs only when composer.shouldExecute returns true; otherwise the else branch
        // calls composer.skipToGroupEnd(). The first argument is false only when the 0x01 and 0x10
        // bits of flags equal exactly 0x10: flags 16 gives false, while 17 or 0 gives true.
        if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
            val columnModifier = Modifier.fillMaxSize().systemBarsPadding().imePadding()
            val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val columnHash = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = materializeModifier(composer, columnModifier)
            val createNode = ComposeUiNode.Constructor
            // Every node follows one order: composer.startReusableNode(), then createNode when
            // composer.inserting is true or useNode when it is false, then the measure policy,
            // locals, hash and finally the materialized modifier through Updater.set. The row, box
            // and chips row below repeat this order.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(createNode)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
            val setHash = ComposeUiNode.SetCompositeKeyHash
            // The hash is stored and applied only when composer.inserting is true or
            // composer.rememberedValue() differs from columnHash, so with inserting false and an
            // equal value that step is skipped.
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                composer.updateRememberedValue(columnHash); composer.apply(columnHash, setHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)

            // Search bar row
            val verticalPadding = 6f
            val modifier = Modifier
            val searchShapeModifier = modifier.padding(horizontal = 12f.dp, vertical = verticalPadding.dp).fillMaxWidth(1.0f).height(56f.dp).clip(RoundedCornerShape(28.dp))
            // formState supplies the colors: surfaceContainer goes to the bar's background,
            // onSurface to the query text style and primary to the cursor brush.
            val colorScheme = this.formState
            val searchRowModifier = searchShapeModifier.background(colorScheme.surfaceContainer, RectangleShape)
                .padding(horizontal = 4f.dp)
            val rowAlignment = Alignment.CenterVertically
            val rowPolicy = rowMeasurePolicy(Arrangement.Start, rowAlignment, composer, 48)
            val rowHash = composer.compositeKeyHashCode.hashCode()
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = materializeModifier(composer, searchRowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(createNode)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowHash) {
                composer.updateRememberedValue(rowHash); composer.apply(rowHash, setHash)
            }
            Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
            val strings = this.strings
            ActionBar.iconButton("arrow_back", onBack, strings.back, null, 0L, 0.0f, false, 0L, false, composer, 6, 504)
            val weight: Double = 1.0
            if (!(weight > 0.0)) {
                throw IllegalArgumentException("invalid weight; must be greater than zero")
            }
            // Weight 1.0f with fill true gives this box the row width left over after the back and
            // clear buttons.
            val fieldWeight = LayoutWeightElement(1.0f, true)
            val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.CenterStart, false)
            val boxHash = composer.compositeKeyHashCode.hashCode()
            val boxLocals = composer.currentCompositionLocalMap
            val boxMaterialized = materializeModifier(composer, fieldWeight)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(createNode)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != boxHash) {
                composer.updateRememberedValue(boxHash); composer.apply(boxHash, setHash)
            }
            Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
            val titleState = this.titleState
            // Placeholder while the query is empty
            if (titleState.value.length == 0) {
                // The if and else pass different keys to composer.startReplaceGroup and share the
                // composer.endReplaceGroup() that follows, so the hint is emitted only while the query is
                // empty. The clear button below uses the same pattern.
                composer.startReplaceGroup(-1529712342)
                Text(
                    strings.searchHint, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                    TextStyles.ofSize(16, null, onAction.textMuted, 0.0f, 10), composer, 0, 0, 131070
                )
            } else {
                composer.startReplaceGroup(-199524045)
            }
            composer.endReplaceGroup()
            val query = titleState.value
            val fieldModifier = modifier.fillMaxWidth(1.0f).focusRequester(focusRequester)
            val fieldStyle = TextStyles.ofSize(16, null, colorScheme.onSurface, 0.0f, 10).copy(
                textDirection = TextDirection.Content
            )
            val cursorBrush = SolidColor(colorScheme.primary)
            val keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search)
            // A handler is built only when composer.rememberedValue() returns the Composer.Empty
            // object, and it is then handed to composer.updateRememberedValue. On other passes whatever composer.rememberedValue() returned is used,
            // which is why it is cast at the call. Every handler below follows this rule.
            var onQueryChange = composer.rememberedValue()
            val empty = Composer.Empty
            if (onQueryChange === empty) {
                onQueryChange = { text: String -> titleState.value = text }
                composer.updateRememberedValue(onQueryChange)
            }
            BasicTextField(
                query, onQueryChange as (String) -> Unit, fieldModifier, false, false, fieldStyle, keyboardOptions, null, true,
                0, 0, null, null, null, cursorBrush, null, composer, 102236208, 0, 48792
            )
            // Closes the box opened by the composer.startReusableNode before it. The later composer.endNode() calls
            // close the search row, the chips row and the column, in that order.
            composer.endNode()
            // Clear button once something was typed
            if (titleState.value.length > 0) {
                composer.startReplaceGroup(199636530)
                var onClear = composer.rememberedValue()
                if (onClear === empty) {
                    onClear = ResetStateAction(titleState, 17)
                    composer.updateRememberedValue(onClear)
                }
                ActionBar.iconButton("close", onClear as () -> Unit, strings.clear, null, 0L, 0.0f, false, 0L, false, composer, 54, 504)
            } else {
                composer.startReplaceGroup(1870130457)
            }
            // Closes the replace group of the clear-button branch; the next call closes the search row.
            composer.endReplaceGroup()
            composer.endNode()

            // Filter chips
            val chipsModifier = modifier.horizontalScroll(rememberScrollState(0, composer, 0, 1)).padding(horizontal = 16f.dp, vertical = verticalPadding.dp)
            val chipsPolicy = rowMeasurePolicy(Arrangement.spacedBy(8f.dp), Alignment.Top, composer, 6)
            val chipsHash = composer.compositeKeyHashCode.hashCode()
            val chipsLocals = composer.currentCompositionLocalMap
            val chipsMaterialized = materializeModifier(composer, chipsModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(createNode)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(chipsPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(chipsLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != chipsHash) {
                composer.updateRememberedValue(chipsHash); composer.apply(chipsHash, setHash)
            }
            Updater<ComposeUiNode>(composer).set(chipsMaterialized, setModifier)
            val dateState = this.dateState
            // month destructures into year and monthNumber, which must lie in 1..12. For example,
            // monthNumber 3 reads monthNames[2] when useMonthName is true; otherwise
            // LocalDate.of(year, 3, 1) is formatted. Outside that range, either the array index or
            // LocalDate.of (with DateTimeException) fails.
            val month = dateState.value.month
            val formatter = this.formatter
            val dateLabel = (if (month != null) {
                val (year, monthNumber) = month
                if (useMonthName) {
                    formatter.capitalize(formatter.texts.monthNames[monthNumber - 1] + " " + year)
                } else {
                    formatter.formatMonth(LocalDate.of(year, monthNumber, 1))
                }
            } else {
                null
            }) ?: strings.anyDate
            val dateSelected = dateState.value.month != null
            var onDateClick = composer.rememberedValue()
            val pickerState = this.pickerState
            if (onDateClick === empty) {
                // The month, sender and type chips all get a StatePairAction over dateState and
                // pickerState; they differ only in the number passed.
                onDateClick = ResetAction(dateState, pickerState, 9)
                composer.updateRememberedValue(onDateClick)
            }
            // A set filter shows the close icon and an unset one shows arrow_drop_down; the sender
            // and type chips follow the same rule.
            val dateTrailingIcon = if (dateState.value.month != null) "close" else "arrow_drop_down"
            ActionBar.filterChip(
                dateLabel, dateSelected, onDateClick as () -> Unit, null, "calendar_month", dateTrailingIcon,
                null, 0L, 0.0f, null, false, null, composer, 24960, 0, 4040
            )
            val sender = dateState.value.contact
            val senderLabel = (if (sender != null) {
                // The label comes from the first group in categories that has an address
                // PhoneNumbers.sameNumber matches with sender. If no group matches, or its name is
                // null, the formatted and capitalized sender is shown instead. A sender listed in
                // two groups therefore takes the earlier group's name.
                categories.value.firstOrNull { group ->
                    group.numbers.any { address -> PhoneNumbers.sameNumber(address, sender) }
                }?.name ?: formatter.capitalize(PhoneNumbers.formatNumber(sender))
            } else {
                null
            }) ?: strings.anySender
            val senderSelected = dateState.value.contact != null
            var onSenderClick = composer.rememberedValue()
            if (onSenderClick === empty) {
                onSenderClick = ResetAction(dateState, pickerState, 10)
                composer.updateRememberedValue(onSenderClick)
            }
            ActionBar.filterChip(
                senderLabel, senderSelected, onSenderClick as () -> Unit, null, "person",
                if (dateState.value.contact != null) "close" else "arrow_drop_down",
                null, 0L, 0.0f, null, false, null, composer, 24960, 0, 4040
            )
            val type = dateState.value.category
            val typeLabel = if (type != null) strings.typeLabel(type) else strings.anyType
            val typeSelected = dateState.value.category != null
            var onTypeClick = composer.rememberedValue()
            if (onTypeClick === empty) {
                onTypeClick = ResetAction(dateState, pickerState, 11)
                composer.updateRememberedValue(onTypeClick)
            }
            ActionBar.filterChip(
                typeLabel, typeSelected, onTypeClick as () -> Unit, null, null,
                if (dateState.value.category != null) "close" else "arrow_drop_down",
                null, 0L, 0.0f, null, false, null, composer, 384, 0, 4056
            )
            val attachmentLabel = strings.withAttachment
            // Selection comes straight from hasAttachment. This chip has no trailing icon, and its
            // StateAction gets dateState alone, without pickerState.
            val attachmentSelected = dateState.value.attachments
            var onAttachmentClick = composer.rememberedValue()
            if (onAttachmentClick === empty) {
                onAttachmentClick = ResetStateAction(dateState, 18)
                composer.updateRememberedValue(onAttachmentClick)
            }
            ActionBar.filterChip(
                attachmentLabel, attachmentSelected, onAttachmentClick as () -> Unit, null, "attach_file", null,
                null, 0L, 0.0f, null, false, null, composer, 24960, 0, 4072
            )
            composer.endNode()

            // Message list
            if (!(weight > 0.0)) {
                throw IllegalArgumentException("invalid weight; must be greater than zero")
            }
            val listWeight = LayoutWeightElement(1.0f, true)
            // Kotlin's or on Booleans does not short-circuit, so every composer.changed check
            // runs on each pass, even after one has returned true.
            val changed = composer.changedInstance(attachments) or composer.changedInstance(strings) or composer.changed(onSubmit) or
                composer.changedInstance(draftEditor) or composer.changed(colorScheme) or composer.changed(draftId) or
                composer.changedInstance(formatter) or composer.changed(calendar) or composer.changed(errorState) or composer.changed(editable)
            var listContent = composer.rememberedValue()
            // A new MessageListContent is built when changed is true or composer.rememberedValue()
            // returns the marker, and the result is handed to composer.updateRememberedValue.
            if (changed || listContent === empty) {
                listContent = UsageLazyListContent(
                    attachments, draftId ?: "", editable, strings, onSubmit, draftEditor, colorScheme,
                    dateState as MutableState<Any?>, formatter, calendar, errorState
                )
                composer.updateRememberedValue(listContent)
            }
            // listWeight (weight 1.0f, fill true) is passed along with the list content, so the
            // list takes the column space left by the bar and the chips.
            LazyColumn(listWeight, null, null, false, null, null, null, false, null, listContent as (LazyListScope) -> Unit, composer, 0, 510)
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
