/*
 * Holds a boxed Long id, which may be null, and a Set; with no equals override, equality is object
 * identity.
 */
package app.sms;

import java.util.Set;

public final class IdSetPair {

    public final Long id;
    public final Set<Long> ids;

    public IdSetPair(Long id, Set<Long> set) {
        this.id = id;
        this.ids = set;
    }
}
