/*
 * Captures an item list, a key set, a list, a map and six callbacks. When invoked with a composer,
 * it repeats a call to TrashScreenKt.labelsContent with all of them.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WrapLambda implements Function2 {
    public final ArrayList items;
    public final Set keys;
    public final List list;
    public final Map map;
    public final Function0 onA;
    public final Function2 onB;
    public final Function1 onC;
    public final Function1 onD;
    public final Function1 onE;
    public final Function0 onF;
    public final int code;

    public WrapLambda(ArrayList items, Set keys, List list, Map map,
            Function0 onA, Function2 onB, Function1 onC, Function1 onD,
            Function1 onE, Function0 onF, int code) {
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
        Composer composer = (Composer) p0;
        ((Number) p1).intValue();
        // code | 1 forces the lowest bit on before updateChangedFlags, so code 6 is passed as 7. p1 is read
        // as a Number and discarded beforehand, so a non-Number p1 throws.
        int code = RecomposeScopeImplKt.updateChangedFlags(this.code | 1);
        TrashScreenKt.labelsContent(items, keys, list, map, onA, onB, onC, onD, onE, onF, composer, code);
        return Unit.INSTANCE;
    }
}
