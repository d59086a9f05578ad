/*
 * Runs a supplied callback and returns a value chosen by kind: TRUE for kinds 0, 1, 4, 5 and 6,
 * and Unit.INSTANCE for kinds 2 and 3. Any other kind returns the callback's result clamped to the
 * range 0 to 1.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClampedFloatAction implements Function0 {
    // Selects what is returned after the source runs.
    public final int kind;
    public final Function0 source;

    public ClampedFloatAction(Function0 callback, int kind) {
        this.kind = kind;
        this.source = callback;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Function0 callback = this.source;
        switch (kind) {
            case 0:
                callback.invoke();
                return Boolean.TRUE;
            case 1:
                callback.invoke();
                return Boolean.TRUE;
            case 2:
                callback.invoke();
                return Unit.INSTANCE;
            case 3:
                callback.invoke();
                return Unit.INSTANCE;
            case 4:
                callback.invoke();
                return Boolean.TRUE;
            case 5:
                callback.invoke();
                return Boolean.TRUE;
            case 6:
                callback.invoke();
                return Boolean.TRUE;
            default:
                // The result must be a Number or the cast throws. For example, -0.3 becomes 0, 1.7
                // becomes 1 and 0.4 is returned as is. NaN fails both comparisons and is returned
                // unchanged.
                float fFloatValue = ((Number) callback.invoke()).floatValue();
                if (fFloatValue < 0.0f) {
                    fFloatValue = 0.0f;
                }
                if (fFloatValue > 1.0f) {
                    return Float.valueOf(1.0f);
                }
                return Float.valueOf(fFloatValue);
        }
    }
}
