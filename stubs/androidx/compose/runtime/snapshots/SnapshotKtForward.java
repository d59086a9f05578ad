/*
 * Each call looks the field up afresh and reads it statically.
 */
package androidx.compose.runtime.snapshots;

import java.lang.reflect.Field;
import java.util.List;

/** Forwards to SnapshotKt's private static fields lock and globalWriteObservers (read by reflection). */
public final class SnapshotKtForward {
    private static Object field(String name) {
        try {
            Field f = SnapshotKt.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** SnapshotKt.lock */
    public static Object lock() { return field("lock"); }

    /** SnapshotKt.globalWriteObservers */
    public static List<?> globalWriteObservers() { return (List<?>) field("globalWriteObservers"); }
}
