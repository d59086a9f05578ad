/*
 * Renders one search result row for a list position: it reads the entry at index from items and
 * draws it with ActionHelper.SearchResultItem, the query and a click action that calls onSelect
 * with that entry.
 */
package app.ui;

import model.SearchHit;
import java.util.List;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class ListItemContent2 implements Function4 {
    public final List items;
    public final String query;
    public final Function1 onSelect;

    public ListItemContent2(List list, String query, Function1 onSelect) {
        this.items = list;
        this.query = query;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        int dirty;
        LazyItemScope itemScope = (LazyItemScope) scopeArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // The dirty mask starts from changed and a group is filled in from changed(..) only when its
        // bits are clear. Example: changed 0, scope changed, index unchanged gives 4|16 = 20, and
        // 20 & 0x93 = 16, not 146, so shouldExecute is asked to draw.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(itemScope) ? 4 : 2) | changed;
        }
        else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= (composer.changed(index) ? 0x20 : 16);
        }
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            SearchHit entry = (SearchHit) this.items.get(index);
            composer.startReplaceGroup(1216504864);
            Function1 onSelect = this.onSelect;
            // Plain | makes both changed and changedInstance run every time; the stored click action
            // is rebuilt only when either reports a change or rememberedValue returns Composer.Empty.
            boolean inputsChanged = composer.changed(onSelect) | composer.changedInstance(entry);
            Object onClick = composer.rememberedValue();
            if (inputsChanged || onClick == Composer.Companion.getEmpty()) {
                onClick = new EventAction(4, onSelect, entry);
                composer.updateRememberedValue(onClick);
            }
            ActionHelper.SearchResultItem(entry, this.query, ((Function0) onClick), composer, 0);
            composer.endReplaceGroup();
        }
        else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
