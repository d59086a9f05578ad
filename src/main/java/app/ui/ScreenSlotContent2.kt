/*
 * Fills a screen slot with content chosen by mode. Modes 0 and 1 each draw a single top bar
 * action, labelled checklist or edit, and the other mode draws a column with a back bar over an
 * empty bookmarks state. onClick is the only callback in every mode: it goes to the top bar action
 * or to the back bar.
 */
package app.ui

// Mode 0 and 1 draw top bar actions; the other mode draws the empty bookmarks screen.
class ScreenSlotContent(
  val onClick: b7.a_2,
  val strings: AppStrings,
  val mode: Int,
) : b7.f_2 {
  override fun c(
    scope: Any?,
    composerArg: Any?,
    changedArg: Any?,
  ): Any {
    when (mode) {
      0 -> {
        val composer = composerArg as b1.u_2
        val changed = changedArg as Int
        // R gets the low bit of changed and whether the 0x11 bits differ from 16. When it returns
        // false, U() runs instead of the action.
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
          val label = strings.checklist
          Components.TopBarAction(
            "checklist",
            onClick,
            label,
            null,
            0L,
            0f,
            false,
            0L,
            false,
            composer,
            6,
            504,
          )
        } else {
          composer.U()
        }
      }
      1 -> {
        val composer = composerArg as b1.u_2
        val changed = changedArg as Int
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
          val label = strings.edit
          Components.TopBarAction(
            "edit",
            onClick,
            label,
            null,
            0L,
            0f,
            false,
            0L,
            false,
            composer,
            6,
            504,
          )
        } else {
          composer.U()
        }
      }
      else -> {
        // Any mode other than 0 or 1, such as 2, takes this branch.
        val composer = composerArg as b1.u_2
        val changed = changedArg as Int
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
          val columnPolicy = c0.w_2.a(c0.j_2.c, n1.c_2.p, composer, 0)
          val columnKey = composer.T.hashCode()
          val columnLocals = composer.l()
          val columnModifier = n1.a_2.c(composer, n1.o_2.a)
          val factory = l2.i_2.b
          // The column node is opened by d0, built by k when S is set and otherwise reached by n0,
          // and its key is written only when S is set or the stored value differs.
          composer.d0()
          if (composer.S) {
            composer.k(factory)
          } else {
            composer.n0()
          }
          b1.b_2.y(composer, l2.i_2.f, columnPolicy)
          b1.b_2.y(composer, l2.i_2.e, columnLocals)
          val setKey = l2.i_2.g
          if (composer.S || composer.O() != columnKey) {
            b1.y_2.s(columnKey, composer, columnKey, setKey)
          }
          b1.b_2.y(composer, l2.i_2.d, columnModifier)
          Components.BackBar(
            null,
            onClick,
            null,
            null,
            0L,
            0L,
            null,
            composer,
            6,
            124,
          )
          Components.EmptyState(
            "bookmark",
            strings.bookmarks,
            null,
            null,
            null,
            null,
            null,
            composer,
            6,
            124,
          )
          // p(true) closes the column after both children, so BackBar always sits above
          // EmptyState.
          composer.p(true)
        } else {
          composer.U()
        }
      }
    }
    return Unit
  }
}
