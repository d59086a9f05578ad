/*
 * The search route's filters: SearchFilters is the month (year, month), sender, type and attachment
 * filters; a default SearchFilters filters nothing.
 */
@file:JvmMultifileClass
@file:JvmName("TrashScreenKt")

package app.ui

import app.filter.ThreadCategory

data class SearchFilters(
    @JvmField val month: Pair<Int, Int>? = null,
    @JvmField val contact: String? = null,
    @JvmField val category: ThreadCategory? = null,
    @JvmField val attachments: Boolean = false,
) {
    companion object {
        /** copy with a defaults mask, as Java callers write it: a set bit keeps that field of [f]. */
        @JvmStatic fun copy(f: SearchFilters, month: Pair<Int, Int>?, contact: String?, category: ThreadCategory?, attachments: Boolean, mask: Int) = SearchFilters(
            if (mask and 1 != 0) f.month else month, if (mask and 2 != 0) f.contact else contact,
            if (mask and 4 != 0) f.category else category, if (mask and 8 != 0) f.attachments else attachments)

        @JvmStatic fun `copy$default`(f: SearchFilters, month: Pair<Int, Int>?, contact: String?, category: ThreadCategory?, attachments: Boolean, mask: Int) =
            copy(f, month, contact, category, attachments, mask)
    }
}

typealias FilterState = SearchFilters

/** The search screen's view model under the name its list content gives it. */
typealias DraftEditor = SearchViewModel
