/*
 * Looks up an entry of a shared list by a numeric index, in the same way for every kind.
 */
package app.ui;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;

/** Reads the element at the given index; the element is discarded and null is returned. */
public final class ListItemAccessor implements Function1 {
    public final ArrayList items;

    public final int kind;

    public ListItemAccessor(int kind, ArrayList entries) {
        this.kind = kind;
        this.items = entries;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be a Number; its intValue is the index, so 2.7 reads index 2,
                // and an index outside 0 to size-1 throws IndexOutOfBoundsException.
                this.items.get(((Number) obj).intValue());
                break;
            case 1:
                this.items.get(((Number) obj).intValue());
                break;
            case 2:
                this.items.get(((Number) obj).intValue());
                break;
            default:
                this.items.get(((Number) obj).intValue());
                break;
        }
        return null;
    }
}
