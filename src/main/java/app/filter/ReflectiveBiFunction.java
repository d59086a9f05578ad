/*
 * Passes both arguments to PlusFunction.PLUS.invoke and casts the result to Integer, so a
 * non-Integer result throws ClassCastException.
 */
package app.filter;

import java.util.function.BiFunction;

public final class ReflectiveBiFunction implements BiFunction {
    @Override
    public final Object apply(Object left, Object right) {
        return (Integer) ((kotlin.jvm.functions.Function2) PlusFunction.PLUS).invoke(left, right);
    }

}
