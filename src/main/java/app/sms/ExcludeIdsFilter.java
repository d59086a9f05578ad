/*
 * Single-argument function that returns a list without the entries whose key is in the excluded
 * set. Mode 0 keys StarredMessage items by id; any other mode keys ContactEntry items by a Pair of
 * address and name.
 */
package app.sms;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import app.filter.ContactEntry;
import app.filter.StarredMessage;

public final class ExcludeIdsFilter implements Function1 {
    public final int mode;
    public final Set excluded;

    public ExcludeIdsFilter(Set set, int mode) {
        this.mode = mode;
        this.excluded = set;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                List l = (List) obj;
                List list = new ArrayList();
                // Items that survive keep their input order; an empty input gives an empty result.
                for (Object item : l) {
                    // The id is boxed before the lookup, so excluded must hold Long values for a
                    // match; an Integer 5 would not match id 5.
                    if (!excluded.contains(((StarredMessage) item).id)) {
                        list.add(item);
                    }
                }
                return list;
            default:
                List l2 = (List) obj;
                List list2 = new ArrayList();
                for (Object item : l2) {
                    ContactEntry contactEntryFileText = (ContactEntry) item;
                    // A fresh Pair is built for each item, so both address and name must equal an
                    // excluded pair. The same address with a different name is kept.
                    if (!excluded.contains(new Pair(contactEntryFileText.address, contactEntryFileText.name))) {
                        list2.add(item);
                    }
                }
                return list2;
        }
    }
}
