/*
 * Each call resolves its member by reflection anew, and the getters are looked up on the session's
 * own runtime class.
 */
package androidx.compose.ui;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import kotlinx.coroutines.Job;

/** Forwards to SessionMutex's private Session class: its constructor, job and value (by reflection). */
public final class SessionMutexForward {
    private static Object call(Object session, String getter) {
        try {
            Method m = session.getClass().getDeclaredMethod(getter);
            m.setAccessible(true);
            return m.invoke(session);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object session(Job job, Object value) {
        try {
            Constructor<?> c = Class.forName("androidx.compose.ui.SessionMutex$Session").getDeclaredConstructor(Job.class, Object.class);
            c.setAccessible(true);
            return c.newInstance(job, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Job job(Object session) {
        return (Job) call(session, "getJob");
    }

    public static Object value(Object session) {
        return call(session, "getValue");
    }
}
