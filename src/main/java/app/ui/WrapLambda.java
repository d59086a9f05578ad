/*
 * Captures an item list, a key set, a list, a map and six callbacks. When invoked with a composer,
 * it repeats a call to TrashScreenKt.labelsContent with all of them.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WrapLambda implements b7.e_2 {
    public final ArrayList items;
    public final Set keys;
    public final List list;
    public final Map map;
    public final b7.a_2 onA;
    public final b7.e_2 onB;
    public final b7.c_2 onC;
    public final b7.c_2 onD;
    public final b7.c_2 onE;
    public final b7.a_2 onF;
    public final int code;

    public WrapLambda(ArrayList items, Set keys, List list, Map map,
            b7.a_2 onA, b7.e_2 onB, b7.c_2 onC, b7.c_2 onD,
            b7.c_2 onE, b7.a_2 onF, int code) {
        this.items = items;
        this.keys = keys;
        this.list = list;
        this.map = map;
        this.onA = onA;
        this.onB = onB;
        this.onC = onC;
        this.onD = onD;
        this.onE = onE;
        this.onF = onF;
        this.code = code;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        b1.u_2 composer = (b1.u_2) p0;
        ((Number) p1).intValue();
        // code | 1 forces the lowest bit on before b1.b_2.B, so code 6 is passed as 7. p1 is read
        // as a Number and discarded beforehand, so a non-Number p1 throws.
        int code = b1.b_2.B(this.code | 1);
        TrashScreenKt.labelsContent(items, keys, list, map, onA, onB, onC, onD, onE, onF, composer, code);
        return o6.p_2.a;
    }
}
