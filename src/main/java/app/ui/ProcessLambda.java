/*
 * Repeats ActionBar.show with a captured key, flag, result callback and target each time it is
 * invoked with a composer.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProcessLambda implements Function2 {
    public final String key;
    public final boolean flag;
    public final Function1 onResult;
    public final Modifier target;
    public final int mask;
    public final int code;

    public ProcessLambda(String key, boolean flag, Function1 onResult, Modifier target, int mask, int code) {
        this.key = key;
        this.flag = flag;
        this.onResult = onResult;
        this.target = target;
        this.mask = mask;
        this.code = code;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).intValue();
        // mask | 1 sets the lowest bit before updateChangedFlags is applied. The local code shadows the
        // field, so the last argument is the stored field value, passed unchanged.
        int code = RecomposeScopeImplKt.updateChangedFlags(mask | 1);
        ActionBar.show(key, flag, onResult, target, composer, code, this.code);
        return Unit.INSTANCE;
    }
}
