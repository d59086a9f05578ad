/*
 * Renders one search result row for a list position: it reads the entry at index from items and
 * draws it with ActionHelper.SearchResultItem, the query and a click action that calls onSelect
 * with that entry.
 */
package app.ui;

import app.filter.SearchResult;
import java.util.List;

public final class ListItemContent2 implements b7.g_2 {
    public final List items;
    public final String query;
    public final b7.c_2 onSelect;

    public ListItemContent2(List list, String query, b7.c_2 onSelect) {
        this.items = list;
        this.query = query;
        this.onSelect = onSelect;
    }

    @Override
    public final Object e(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        int dirty;
        e0.c_2 itemScope = (e0.c_2) scopeArg;
        int index = ((Number) indexArg).intValue();
        b1.u_2 composer = (b1.u_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        // The dirty mask starts from changed and a group is filled in from f or d only when its
        // bits are clear. Example: changed 0, f true, d false gives 4|16 = 20, and 20 & 0x93 = 16,
        // not 146, so R is asked to draw.
        if ((changed & 6) == 0) {
            dirty = (composer.f(itemScope) ? 4 : 2) | changed;
        }
        else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= (composer.d(index) ? 0x20 : 16);
        }
        if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
            SearchResult entry = (SearchResult) this.items.get(index);
            composer.a0(1216504864);
            b7.c_2 onSelect = this.onSelect;
            // Plain | makes both f and h run every time; the stored click action is rebuilt only
            // when either reports a change or O returns b1.n_2.a.
            boolean inputsChanged = composer.f(onSelect) | composer.h(entry);
            Object onClick = composer.O();
            if (inputsChanged || onClick == b1.n_2.a) {
                onClick = new EventAction(4, onSelect, entry);
                composer.k0(onClick);
            }
            ActionHelper.SearchResultItem(entry, this.query, ((b7.a_2) onClick), composer, 0);
            composer.p(false);
        }
        else {
            composer.U();
        }
        return o6.p_2.a;
    }
}
