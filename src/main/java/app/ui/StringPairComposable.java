/*
 * Holds two strings, two longs and a flags word. On invocation it renders them through
 * AddressScreenKt.LabelledValue, passing updateChangedFlags(flags | 1) as the final argument.
 */
package app.ui;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

public final class StringPairComposable implements Function2 {

    public final String name, label;

    public final long id, value;
    public final int flags;

    /**
     * The parameter names do not match the fields they fill: address goes to id, displayName to
     * value, fieldId to name and changed to flags.
     */
    public StringPairComposable(int changed, long address, long displayName, String fieldId, String label) {
        this.name = fieldId;
        this.label = label;
        this.id = address;
        this.value = displayName;
        this.flags = changed;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        Integer changedBoxed = (Integer) p2;
        changedBoxed.getClass();
        int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        AddressScreenKt.LabelledValue(name, label, id, value, composer, changed);
        return Unit.INSTANCE;
    }
}
