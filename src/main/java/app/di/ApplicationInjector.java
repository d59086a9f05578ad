/*
 * Marks the singleton component as the one that injects MessagesApplication; the injection itself
 * is MessagesApplication.injectDependencies.
 */
package app.di;

public interface ApplicationInjector {
}
