/*
 * Log text that reports a list size and an elapsed time; the string is formed only when invoke is
 * called.
 */
package app.sms;

import android.os.SystemClock;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class TimingLogMessage implements Function0 {

    public final int kind;
    public final List items;
    public final long startTime;

    public TimingLogMessage(List list, long startTime, int kind) {
        this.kind = kind;
        this.items = list;
        this.startTime = startTime;
    }

    @Override
    public final Object invoke() {
        // Kind 0 counts conversations; every other kind reports an SMS store read.
        switch (kind) {
            case 0:
                // Elapsed time is measured when invoke runs: a start at uptime 1000 and a call at
                // 1250 gives 250 ms.
                return "list built: " + items.size() + " conversations in " + (SystemClock.uptimeMillis() - startTime) + " ms";
            default:
                return "SMS store read: " + items.size() + " messages in " + (SystemClock.uptimeMillis() - startTime) + " ms";
        }
    }
}
