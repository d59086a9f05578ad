/*
 * Reads one or two text states as integers, substitutes a fallback where needed, and passes both
 * numbers to onValid.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class ValidateLambda implements Function0 {
    public final boolean useSecond;
    public final int fallback;
    public final Function2 onValid;
    public final MutableState first;
    public final MutableState second;

    public ValidateLambda(boolean useSecond, int fallback, Function2 onValid,
            MutableState first, MutableState second) {
        this.useSecond = useSecond;
        this.fallback = fallback;
        this.onValid = onValid;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // When toIntOrNull returns null for the text, 200 is used instead. Either way the value then
        // goes through coerceIn with 0 and 100000.
        Integer parsedFirst = StringsKt.toIntOrNull((String) this.first.getValue());
        int first = RangesKt.coerceIn(parsedFirst != null ? parsedFirst.intValue() : 200, 0, 100000);
        int second;
        // When useSecond is false, the second text is never read. In that case fallback is passed
        // to onValid as is, without going through coerceIn.
        if (this.useSecond) {
            Integer parsedSecond = StringsKt.toIntOrNull((String) this.second.getValue());
            second = RangesKt.coerceIn(parsedSecond != null ? parsedSecond.intValue() : 200, 0, 100000);
        } else {
            second = this.fallback;
        }
        onValid.invoke(first, second);
        return Unit.INSTANCE;
    }
}
