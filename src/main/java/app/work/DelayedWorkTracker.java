package app.work;

import androidx.work.Clock;
import androidx.work.Logger;
import androidx.work.RunnableScheduler;
import androidx.work.impl.Scheduler;

import java.util.HashMap;

/**
 * Keeps the three collaborators given to its constructor, plus a map of its own. TAG is computed
 * once when the class loads.
 */
public final class DelayedWorkTracker {
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    public final Scheduler a;
    public final RunnableScheduler b;
    public final Clock c;
    public final HashMap d;

    public DelayedWorkTracker(Scheduler a, RunnableScheduler b, Clock c) {
        super();
        this.a = a;
        this.b = b;
        this.c = c;
        // Each tracker gets its own empty, raw-typed map; nothing here adds entries to it.
        this.d = new HashMap<>();
    }
}
