/*
 * Marks the activity component that injects MainActivity (Hilt's generated injector interface);
 * ActivityInjector does the injection itself.
 */
package app.di;

public interface MainActivityInjector {
}
