/*
 * Comparator that adapts other function shapes. Kind 0 calls a Function2, kind 1 walks an
 * array of Function1 key selectors, and any other kind calls a Function2. The delegate's type
 * must match kind, or the cast fails on the first compare.
 */
package app.ui;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComparatorDispatch implements Comparator
 {

    public final int kind;


    public final Object delegate;
    @Override

    public final int compare(Object inner, Object outer) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                Function2 delegate = (Function2)this.delegate;
                // The delegate may return any Number. intValue() keeps only the low 32 bits of a
                // Long and the integer part of a Double.
                int intValue = ((Number) delegate.invoke(inner, outer)).intValue();
                return intValue;
            case 1:
                // compare by each selector in turn; the first non-zero result wins
        Function1[] accessors = (Function1[])this.delegate;
        int result = 0;
        // For example, with selectors for last then first name, ("Lee","Ann") against ("Lee","Bo")
        // ties on the first selector, so the second selector decides. An empty array, or a tie on
        // every selector, yields 0.
        for (Function1 accessor : accessors) {
            int diff = ComparisonsKt.compareValues((Comparable) accessor.invoke(inner), (Comparable) accessor.invoke(outer));
            if (diff != 0) {
                result = diff;
                break;
            }
        }
        return result;
            default:
                Function2 delegate2 = (Function2)this.delegate;
                int intValue2 = ((Number) delegate2.invoke(inner, outer)).intValue();
                return intValue2;
        }
    }
    public ComparatorDispatch(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }
}
