package app.work;

import app.action.z_2;

import java.util.HashMap;

import app.runtime.j_2;
import app.runtime.u_2;
import app.work.c_2;

/**
 * Keeps the three collaborators given to its constructor, plus a map of its own. TAG is computed
 * once when the class loads.
 */
public final class DelayedWorkTracker {
    public static final String TAG = u_2.f("DelayedWorkTracker");
    public final c_2 a;
    public final z_2 b;
    public final j_2 c;
    public final HashMap d;

    public DelayedWorkTracker(c_2 a, z_2 b, j_2 c) {
        super();
        this.a = a;
        this.b = b;
        this.c = c;
        // Each tracker gets its own empty, raw-typed map; nothing here adds entries to it.
        this.d = new HashMap<>();
    }
}
