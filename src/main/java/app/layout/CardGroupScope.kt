/*
 * Stands for foundation-layout's ColumnScopeInstance (internal to Kotlin): the column scope a card
 * group hands its content, which the content lambdas read back as CardGroupScope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.layout

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance

object CardGroupScope : ColumnScope by ColumnScopeInstance {
    val instance get() = this
}
