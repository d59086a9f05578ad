/*
 * Runs one of three selection commands chosen by kind, reading and writing the two supplied state
 * holders and handing the actual work to the MessagesViewModel2 host.
 */
package app.ui;

import app.filter.Conversation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Selection callbacks. Kinds 0 and 1 pass the selected ids to the host and
 * reset a flag; the default kind selects every listed thread, or clears the
 * selection when all of them are already selected.
 */
public final class SelectionActions implements Function0 {
    public final int kind;
    public final MessagesViewModel2 host;
    /**
     * Holds a Set of ids for kinds 0 and 1, but HomeState in the default kind.
     */
    public final MutableState selectedState;
    /**
     * Receives false after kinds 0 and 1; in the default kind it is read as the Set of already
     * selected thread ids.
     */
    public final MutableState clearingState;

    public SelectionActions(MessagesViewModel2 host, MutableState selectedState, MutableState clearingState, int kind) {
        this.kind = kind;
        this.host = host;
        this.selectedState = selectedState;
        this.clearingState = clearingState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                Set selected = (Set) this.selectedState.getValue();
                // The ids are read before the flag is reset, so the host gets the selection as it
                // stood when the action fired.
                this.host.archiveMessages(selected);
                this.clearingState.setValue(false);
                break;
            case 1:
                Set selected2 = (Set) this.selectedState.getValue();
                this.host.deleteMessages(selected2);
                this.clearingState.setValue(false);
                break;
            default:
                List rows = CollectionsKt.plus(((HomeState) this.selectedState.getValue()).getPinned(), ((HomeState) this.selectedState.getValue()).getOthers());
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(rows, 10));
                Iterator it = rows.iterator();
                while (it.hasNext()) {
                    arrayList.add(Long.valueOf(((Conversation) it.next()).getThreadId()));
                }
                // Duplicate thread ids across the two lists collapse in this Set, so each id is
                // checked once.
                Set targetIds = CollectionsKt.toSet(arrayList);
                Iterable collection = targetIds;
                // With no listed threads the selection is cleared. Otherwise, for listed {1, 2}
                // and selected {1}, id 2 is missing and all listed ids get selected; with selected
                // {1, 2, 3} every id is present and the selection is cleared.
                if (!(collection instanceof Collection) || !((Collection) collection).isEmpty()) {
                    Iterator it2 = collection.iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            long id2 = ((Number) it2.next()).longValue();
                            // One listed thread is not selected yet: select them all.
                            if (!((Set) this.clearingState.getValue()).contains(Long.valueOf(id2))) {
                                this.host.selection.setValue(targetIds);
                                break;
                            }
                        } else {
                            this.host.clearSelection();
                            break;
                        }
                    }
                } else {
                    this.host.clearSelection();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
