/*
 * Turns a previous microsecond value into the next one, and follows the wall clock whenever the
 * clock is ahead.
 */
package app.sms;

import java.util.function.LongUnaryOperator;

public final class MonotonicTimeOperator implements LongUnaryOperator {

    // Next timestamp in microseconds, always greater than the previous one.
    @Override
    public final long applyAsLong(long operand) {
        // Example: a previous value of 2000000 with the clock at 1 ms (1000 µs) gives 2000001,
        // while a previous value of 0 gives 1000.
        return Math.max(operand + 1, System.currentTimeMillis() * 1000);
    }
}
