/*
 * Composes a search screen as a column with three parts. The first is a rounded bar holding a back
 * button, a query field with a hint, and a clear button. The second is a row of filter chips for
 * month, sender, type and attachment. The third is a list whose content is a MessageListContent.
 * The query lives in titleState and the filters in dateState. The chips read dateState to choose
 * their labels and icons, and get handlers built from dateState and pickerState. The composer.p
 * calls close nodes and branch groups in the reverse order they were opened.
 */
package app.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import app.filter.BackupGroup
import app.filter.PhoneNumbers
import app.actions.l1_2
import app.actions.l3_2
import app.actions.u_2
import app.layout.t_2
import java.time.LocalDate

class EntryFormContent(
    private val formState: x0.f0_2,
    private val attachments: List<String>,
    private val strings: AppStrings,
    private val onSubmit: (Any?) -> Unit,
    private val draftEditor: DraftEditor,
    private val draftId: String?,
    private val formatter: DateFormatter,
    calendar: l1_2<Any?>,
    private val errorState: l1_2<Any?>,
    private val editable: Boolean,
    private val onBack: () -> Unit,
    private val onAction: AccentPalette,
    private val focusRequester: s1.n_2,
    private val titleState: l1_2<String>,
    private val dateState: l1_2<FilterState>,
    private val useMonthName: Boolean,
    private val pickerState: l1_2<Boolean>,
    private val categories: l1_2<List<BackupGroup>>
) : (t_2, u_2, Int) -> Unit {

    /**
     * The constructor takes calendar as l1_2 but stores it under the l3_2 type. Inside invoke it
     * is read only by the list-content check and by MessageListContent.
     */
    private val calendar: l3_2<Any?> = calendar

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: t_2, composer: u_2, flags: Int) {
        // The body runs only when composer.R returns true; otherwise the else branch calls
        // composer.U(). The second argument is false only when the 0x01 and 0x10 bits of flags
        // equal exactly 0x10: flags 16 gives false, while 17 or 0 gives true.
        if (composer.R(flags and 1, (flags and 0x11) != 16)) {
            val columnModifier = c0.d_2.j(c0.d_2.m(androidx.compose.foundation.layout.d_2.c))
            val columnPolicy = c0.w_2.a(c0.j_2.c, n1.c_2.p, composer, 0)
            val columnHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = n1.a_2.c(composer, columnModifier)
            val createNode = l2.i_2.b
            // Every node follows one order: composer.d0(), then composer.k(createNode) when
            // composer.S is true or composer.n0() when it is false, then the measure policy,
            // locals, hash and finally the materialized modifier through b1.b_2.y. The row, box
            // and chips row below repeat this order.
            composer.d0()
            if (composer.S) {
                composer.k(createNode)
            } else {
                composer.n0()
            }
            val setMeasurePolicy = l2.i_2.f
            b1.b_2.y(composer, setMeasurePolicy, columnPolicy)
            val setLocals = l2.i_2.e
            b1.b_2.y(composer, setLocals, columnLocals)
            val setHash = l2.i_2.g
            // The hash goes to b1.y_2.s only when composer.S is true or composer.O() differs from
            // columnHash, so with composer.S false and an equal value that call is skipped.
            if (composer.S || composer.O() != columnHash) {
                b1.y_2.s(columnHash, composer, columnHash, setHash)
            }
            val setModifier = l2.i_2.d
            b1.b_2.y(composer, setModifier, columnMaterialized)

            // Search bar row
            val verticalPadding = 6f
            val modifier = n1.o_2.a
            val searchShapeModifier = r1.e_2.h(
                androidx.compose.foundation.layout.d_2.f(
                    androidx.compose.foundation.layout.d_2.d(
                        androidx.compose.foundation.layout.a_2.h(modifier, 12f, verticalPadding), 1.0f
                    ), 56f
                ), j0.e_2.a(28)
            )
            // formState supplies the colors: F goes to the bar's a_2.b call, q to the query text
            // style and a to the cursor brush.
            val colorScheme = this.formState
            val searchRowModifier = androidx.compose.foundation.layout.a_2.i(
                androidx.compose.foundation.a_2.b(searchShapeModifier, colorScheme.F, u1.m_2.a),
                4f, 0.0f, 2
            )
            val rowAlignment = n1.c_2.n
            val rowPolicy = c0.j1_2.a(c0.j_2.a, rowAlignment, composer, 48)
            val rowHash = composer.T.hashCode()
            val rowLocals = composer.l()
            val rowMaterialized = n1.a_2.c(composer, searchRowModifier)
            composer.d0()
            if (composer.S) {
                composer.k(createNode)
            } else {
                composer.n0()
            }
            b1.b_2.y(composer, setMeasurePolicy, rowPolicy)
            b1.b_2.y(composer, setLocals, rowLocals)
            if (composer.S || composer.O() != rowHash) {
                b1.y_2.s(rowHash, composer, rowHash, setHash)
            }
            b1.b_2.y(composer, setModifier, rowMaterialized)
            val strings = this.strings
            ActionBar.iconButton("arrow_back", onBack, strings.back, null, 0L, 0.0f, false, 0L, false, composer, 6, 504)
            val weight: Double = 1.0
            if (!(weight > 0.0)) {
                d0.a_2.a("invalid weight; must be greater than zero")
            }
            // Weight 1.0f with fill true gives this box the row width left over after the back and
            // clear buttons.
            val fieldWeight = LayoutWeightElement(1.0f, true)
            val boxPolicy = c0.p_2.d(n1.c_2.g, false)
            val boxHash = composer.T.hashCode()
            val boxLocals = composer.l()
            val boxMaterialized = n1.a_2.c(composer, fieldWeight)
            composer.d0()
            if (composer.S) {
                composer.k(createNode)
            } else {
                composer.n0()
            }
            b1.b_2.y(composer, setMeasurePolicy, boxPolicy)
            b1.b_2.y(composer, setLocals, boxLocals)
            if (composer.S || composer.O() != boxHash) {
                b1.y_2.s(boxHash, composer, boxHash, setHash)
            }
            b1.b_2.y(composer, setModifier, boxMaterialized)
            val titleState = this.titleState
            // Placeholder while the query is empty
            if (titleState.value.length == 0) {
                // The if and else pass different keys to composer.a0 and share the
                // composer.p(false) that follows, so the hint is emitted only while the query is
                // empty. The clear button below uses the same pattern.
                composer.a0(-1529712342)
                x0.o4_2.b(
                    strings.searchHint, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                    TextStyles.ofSize(16, null, onAction.hint, 0.0f, 10), composer, 0, 0, 131070
                )
            } else {
                composer.a0(-199524045)
            }
            composer.p(false)
            val query = titleState.value
            val fieldModifier = androidx.compose.ui.focus.a_2.a(androidx.compose.foundation.layout.d_2.d(modifier, 1.0f), focusRequester)
            val fieldStyle = w2.l0_2.a(
                TextStyles.ofSize(16, null, colorScheme.q, 0.0f, 10),
                0L, null, null, 0L, 0, 3, 0L, null, null, 16711679
            )
            val cursorBrush = u1.h0_2(colorScheme.a)
            val keyboardOptions = k0.c1_2(0, 3, 119)
            // A handler is built only when composer.O() returns the b1.n_2.a object, and it is
            // then handed to composer.k0. On other passes whatever composer.O() returned is used,
            // which is why it is cast at the call. Every handler below follows this rule.
            var onQueryChange = composer.O()
            val empty = b1.n_2.a
            if (onQueryChange === empty) {
                onQueryChange = k0.n_2(titleState, 19)
                composer.k0(onQueryChange)
            }
            k0.m_2.b(
                query, onQueryChange as (String) -> Unit, fieldModifier, false, fieldStyle, keyboardOptions, null, true,
                0, 0, null, null, cursorBrush, null, composer, 102236208, 0, 48792
            )
            // Closes the box opened by the composer.d0 before it. The later composer.p(true) calls
            // close the search row, the chips row and the column, in that order.
            composer.p(true)
            // Clear button once something was typed
            if (titleState.value.length > 0) {
                composer.a0(199636530)
                var onClear = composer.O()
                if (onClear === empty) {
                    onClear = StateAction(titleState, 17)
                    composer.k0(onClear)
                }
                ActionBar.iconButton("close", onClear as () -> Unit, strings.clear, null, 0L, 0.0f, false, 0L, false, composer, 54, 504)
            } else {
                composer.a0(1870130457)
            }
            // Closes the a0 group of the clear-button branch; the next call closes the search row.
            composer.p(false)
            composer.p(true)

            // Filter chips
            val chipsModifier = androidx.compose.foundation.layout.a_2.h(r0.e_2.I(modifier, r0.e_2.H(composer), false), 16f, verticalPadding)
            val chipsPolicy = c0.j1_2.a(c0.j_2.g(8f), n1.c_2.m, composer, 6)
            val chipsHash = composer.T.hashCode()
            val chipsLocals = composer.l()
            val chipsMaterialized = n1.a_2.c(composer, chipsModifier)
            composer.d0()
            if (composer.S) {
                composer.k(createNode)
            } else {
                composer.n0()
            }
            b1.b_2.y(composer, setMeasurePolicy, chipsPolicy)
            b1.b_2.y(composer, setLocals, chipsLocals)
            if (composer.S || composer.O() != chipsHash) {
                b1.y_2.s(chipsHash, composer, chipsHash, setHash)
            }
            b1.b_2.y(composer, setModifier, chipsMaterialized)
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
            var onDateClick = composer.O()
            val pickerState = this.pickerState
            if (onDateClick === empty) {
                // The month, sender and type chips all get a StatePairAction over dateState and
                // pickerState; they differ only in the number passed.
                onDateClick = StatePairAction(dateState, pickerState, 9)
                composer.k0(onDateClick)
            }
            // A set filter shows the close icon and an unset one shows arrow_drop_down; the sender
            // and type chips follow the same rule.
            val dateTrailingIcon = if (dateState.value.month != null) "close" else "arrow_drop_down"
            ActionBar.filterChip(
                dateLabel, dateSelected, onDateClick as () -> Unit, null, "calendar_month", dateTrailingIcon,
                null, 0L, 0.0f, null, false, null, composer, 24960, 0, 4040
            )
            val sender = dateState.value.sender
            val senderLabel = (if (sender != null) {
                // The label comes from the first group in categories that has an address
                // PhoneNumbers.sameNumber matches with sender. If no group matches, or its name is
                // null, the formatted and capitalized sender is shown instead. A sender listed in
                // two groups therefore takes the earlier group's name.
                categories.value.firstOrNull { group ->
                    group.addresses.any { address -> PhoneNumbers.sameNumber(address, sender) }
                }?.name ?: formatter.capitalize(PhoneNumbers.format(sender))
            } else {
                null
            }) ?: strings.anySender
            val senderSelected = dateState.value.sender != null
            var onSenderClick = composer.O()
            if (onSenderClick === empty) {
                onSenderClick = StatePairAction(dateState, pickerState, 10)
                composer.k0(onSenderClick)
            }
            ActionBar.filterChip(
                senderLabel, senderSelected, onSenderClick as () -> Unit, null, "person",
                if (dateState.value.sender != null) "close" else "arrow_drop_down",
                null, 0L, 0.0f, null, false, null, composer, 24960, 0, 4040
            )
            val type = dateState.value.type
            val typeLabel = if (type != null) strings.typeLabel(type) else strings.anyType
            val typeSelected = dateState.value.type != null
            var onTypeClick = composer.O()
            if (onTypeClick === empty) {
                onTypeClick = StatePairAction(dateState, pickerState, 11)
                composer.k0(onTypeClick)
            }
            ActionBar.filterChip(
                typeLabel, typeSelected, onTypeClick as () -> Unit, null, null,
                if (dateState.value.type != null) "close" else "arrow_drop_down",
                null, 0L, 0.0f, null, false, null, composer, 384, 0, 4056
            )
            val attachmentLabel = strings.withAttachment
            // Selection comes straight from hasAttachment. This chip has no trailing icon, and its
            // StateAction gets dateState alone, without pickerState.
            val attachmentSelected = dateState.value.hasAttachment
            var onAttachmentClick = composer.O()
            if (onAttachmentClick === empty) {
                onAttachmentClick = StateAction(dateState, 18)
                composer.k0(onAttachmentClick)
            }
            ActionBar.filterChip(
                attachmentLabel, attachmentSelected, onAttachmentClick as () -> Unit, null, "attach_file", null,
                null, 0L, 0.0f, null, false, null, composer, 24960, 0, 4072
            )
            composer.p(true)

            // Message list
            if (!(weight > 0.0)) {
                d0.a_2.a("invalid weight; must be greater than zero")
            }
            val listWeight = LayoutWeightElement(1.0f, true)
            // Kotlin's or on Booleans does not short-circuit, so every composer.h, f and g check
            // runs on each pass, even after one has returned true.
            val changed = composer.h(attachments) or composer.h(strings) or composer.f(onSubmit) or
                composer.h(draftEditor) or composer.f(colorScheme) or composer.f(draftId) or
                composer.h(formatter) or composer.f(calendar) or composer.f(errorState) or composer.g(editable)
            var listContent = composer.O()
            // A new MessageListContent is built when changed is true or composer.O() returns the
            // marker, and the result is handed to composer.k0.
            if (changed || listContent === empty) {
                listContent = MessageListContent(
                    attachments, draftId, editable, strings, onSubmit, draftEditor, colorScheme,
                    dateState, formatter, calendar, errorState
                )
                composer.k0(listContent)
            }
            // listWeight (weight 1.0f, fill true) is passed along with the list content, so the
            // list takes the column space left by the bar and the chips.
            a.a_2.c(0, 510, composer, listContent as (Any?) -> Unit, null, null, null, null, listWeight, null, null, false, false)
            composer.p(true)
        } else {
            composer.U()
        }
    }
}
