/*
 * Reads one or two text states as integers, substitutes a fallback where needed, and passes both
 * numbers to onValid.
 */
package app.ui;

public final class ValidateLambda implements b7.a_2 {
    public final boolean useSecond;
    public final int fallback;
    public final b7.e_2 onValid;
    public final b1.l1_2 first;
    public final b1.l1_2 second;

    public ValidateLambda(boolean useSecond, int fallback, b7.e_2 onValid,
            b1.l1_2 first, b1.l1_2 second) {
        this.useSecond = useSecond;
        this.fallback = fallback;
        this.onValid = onValid;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // When j7.q_2.k0 returns null for the text, 200 is used instead. Either way the value then
        // goes through d2.c_2.o with 0 and 100000.
        Integer parsedFirst = j7.q_2.k0((String) this.first.getValue());
        int first = d2.c_2.o(parsedFirst != null ? parsedFirst.intValue() : 200, 0, 100000);
        int second;
        // When useSecond is false, the second text is never read. In that case fallback is passed
        // to onValid as is, without going through d2.c_2.o.
        if (this.useSecond) {
            Integer parsedSecond = j7.q_2.k0((String) this.second.getValue());
            second = d2.c_2.o(parsedSecond != null ? parsedSecond.intValue() : 200, 0, 100000);
        } else {
            second = this.fallback;
        }
        onValid.invoke(first, second);
        return o6.p_2.a;
    }
}
