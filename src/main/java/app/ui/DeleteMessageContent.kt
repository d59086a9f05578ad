/*
 * Builds the body of the permanent-delete confirmation each time invoke runs: a column holding a
 * danger-colored icon, a title with the selection count, a warning line, and a nested row with
 * cancel and delete buttons. Each of the two nodes goes through the same sequence on the composer:
 * compute policy, key, locals and modifier, call d0(), then apply the measure policy, locals, key
 * and modifier through b1.b_2.y and b1.y_2.s. The row is set up only after the column's setup, and
 * both closing p(true) calls come at the very end. Both button callbacks are cached on the
 * composer and reused across calls.
 */
package app.ui

import androidx.compose.foundation.layout.HorizontalAlignElement

/**
 * Content of the permanent-delete confirmation: an icon, a title with the
 * number of selected items, a warning line, and a row with the cancel and
 * delete buttons.
 */
class DeleteMessageContent(
    val theme: x0.f0_2,
    val selectedIds: b1.l1_2,
    val colors: AppColors,
    val localizer: DateFormatter,
    val strings: AppStrings,
    val selectionCount: b1.r1_2,
    val actions: FormViewModel,
    val navigator: l7.t_2,
    val coroutineScope: x0.d4_2,
    val showDialog: b1.l1_2,
) : b7.e_2 {
    /**
     * o1 is the composer and o2 an Int of flags; the result is always o6.p_2.a, and the content is
     * emitted only when composer.R returns true.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        val composer = o1 as b1.u_2
        val changed = o2 as Int
        // The first argument is bit 0 of changed; the second is false only when the low two bits
        // equal 2, e.g. changed = 6 gives 6 and 3 = 2, so false, while changed = 7 gives 3, so
        // true.
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            // count is the size of the set in selectedIds, read once here and then used both in
            // the title and as a key of the delete callback.
            val count: Int = (selectedIds.value as Set<*>).size
            val base = n1.o_2.a
            val fillWidth = androidx.compose.foundation.layout.d_2.d(base, 1.0f)
            // The value 28 is used twice: for the shape passed to r1.e_2.h and as the icon size at
            // the top of the column.
            val size = 28f
            val clipped = r1.e_2.h(fillWidth, j0.e_2.a(size))
            val padded = androidx.compose.foundation.layout.a_2.g(
                androidx.compose.foundation.a_2.b(clipped, theme.I, u1.m_2.a),
                24f
            )

            // Outer column node
            val columnPolicy = c0.w_2.a(c0.j_2.g(14f), n1.c_2.p, composer, 6)
            // columnKey is compared with composer.O() further down; b1.y_2.s runs only when they
            // differ or composer.S is true.
            val columnKey = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnModifier = n1.a_2.c(composer, padded)
            // constructor and the setter references taken below are reused unchanged for the row
            // node.
            val constructor = l2.i_2.b
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            val setMeasurePolicy = l2.i_2.f
            b1.b_2.y(composer, setMeasurePolicy, columnPolicy)
            val setLocals = l2.i_2.e
            b1.b_2.y(composer, setLocals, columnLocals)
            val setKey = l2.i_2.g
            if (composer.S || composer.O() != columnKey) {
                b1.y_2.s(columnKey, composer, columnKey, setKey)
            }
            val setModifier = l2.i_2.d
            b1.b_2.y(composer, setModifier, columnModifier)

            val centered = HorizontalAlignElement(n1.c_2.q)
            // The icon is tinted with colors.danger and centered by the HorizontalAlignElement
            // built just above.
            Buttons.symbolIcon("delete_forever", centered, size, colors.danger, false, null, composer, 390, 48)

            val countText: String = count.toString()
            // The count goes in as plain decimal text, e.g. 3 selected items give "Delete 3
            // permanently?"; the second literal is chosen when strings.isPersian is true, and the
            // whole title then passes through localizer.localize.
            val title: String = if (!strings.isPersian) {
                "Delete " + countText + " permanently?"
            } else {
                "حذف دائمی " + countText + " مورد؟"
            }
            x0.o4_2.b(
                localizer.localize(title),
                androidx.compose.foundation.layout.d_2.d(base, 1.0f),
                0L,
                0L,
                0L,
                h3.k_2(3),
                0L,
                0,
                false,
                0,
                0,
                Buttons.textStyle(20, a3.w_2.l, theme.q, 0.0f, 8),
                composer,
                48,
                0,
                130044
            )

            val str: String
            // The wording depends on selectionCount.h(), not on count: exactly 1 picks
            // deleteWarningOne, and any other value, including 0, picks deleteWarningMany.
            if (selectionCount.h() == 1) {
                str = strings.deleteWarningOne
            } else {
                str = strings.deleteWarningMany
            }
            x0.o4_2.b(
                str,
                androidx.compose.foundation.layout.d_2.d(base, 1.0f),
                0L,
                0L,
                0L,
                h3.k_2(3),
                0L,
                0,
                false,
                0,
                0,
                Buttons.textStyle(14, null, colors.textMuted, 1.9f, 2),
                composer,
                48,
                0,
                130044
            )

            // Button row node
            val rowModifier = androidx.compose.foundation.layout.a_2.k(
                androidx.compose.foundation.layout.d_2.d(base, 1.0f),
                0.0f,
                4f,
                0.0f,
                0.0f,
                13
            )
            val rowPolicy = c0.j1_2.a(c0.j_2.h(8f, n1.c_2.r), n1.c_2.m, composer, 6)
            val rowKey = composer.T.hashCode()
            val rowLocals = composer.l()
            val rowContentModifier = n1.a_2.c(composer, rowModifier)
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            b1.b_2.y(composer, setMeasurePolicy, rowPolicy)
            b1.b_2.y(composer, setLocals, rowLocals)
            if (composer.S || composer.O() != rowKey) {
                b1.y_2.s(rowKey, composer, rowKey, setKey)
            }
            b1.b_2.y(composer, setModifier, rowContentModifier)

            val empty = b1.n_2.a
            // The cancel callback is created only when composer.O() returns the sentinel b1.n_2.a,
            // then stored with composer.k0; it needs no keys because it captures nothing but
            // showDialog.
            var cancelAction = composer.O()
            if (cancelAction === empty) {
                cancelAction = StateAction(showDialog, 23)
                composer.k0(cancelAction)
            }
            // Both buttons use this height, so the row stays even.
            val buttonHeight = 40f
            ActionBar.dialogButton(
                strings.cancel,
                cancelAction as b7.a_2,
                null,
                0L,
                buttonHeight,
                composer,
                24624,
                12
            )

            // The non-short-circuit or runs all six checks on every call; a change reported by any
            // of them rebuilds the delete callback, so the count, scope and other values it
            // captures follow the current ones.
            val keysChanged = composer.h(actions) or
                composer.h(navigator) or
                composer.f(coroutineScope) or
                composer.h(localizer) or
                composer.h(strings) or
                composer.d(count)
            var deleteAction = composer.O()
            if (keysChanged || deleteAction === empty) {
                deleteAction = DeleteMessageCallback(
                    actions,
                    navigator,
                    selectedIds,
                    showDialog,
                    coroutineScope,
                    localizer,
                    strings,
                    count
                )
                composer.k0(deleteAction)
            }
            ActionBar.dialogButton(
                strings.deletePermanently,
                deleteAction as b7.a_2,
                null,
                colors.danger,
                buttonHeight,
                composer,
                24576,
                4
            )
            // Issued once for each node begun with d0() above: first the row, then the column.
            composer.p(true)
            composer.p(true)
        } else {
            // Reached when composer.R returns false; no content is emitted on this path.
            composer.U()
        }
        return o6.p_2.a
    }
}
