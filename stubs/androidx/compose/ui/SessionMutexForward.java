package androidx.compose.ui;

import kotlinx.coroutines.Job;

/** Forwards to SessionMutex's private Session class: its constructor, job and value. */
public final class SessionMutexForward {
    public static Object session(Job job, Object value) {
        return new SessionMutex.Session<Object>(job, value);
    }

    public static Job job(Object session) {
        return ((SessionMutex.Session<?>) session).getJob();
    }

    public static Object value(Object session) {
        return ((SessionMutex.Session<?>) session).getValue();
    }
}
