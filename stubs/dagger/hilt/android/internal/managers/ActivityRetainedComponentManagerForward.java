/*
 * Constructs a new view model on each call.
 */
package dagger.hilt.android.internal.managers;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.components.ActivityRetainedComponent;

/** Forwards to the constructor of ActivityRetainedComponentManager.ActivityRetainedComponentViewModel (package-private). */
public final class ActivityRetainedComponentManagerForward {
    public static ViewModel ActivityRetainedComponentViewModel(ActivityRetainedComponent component, SavedStateHandleHolder holder) {
        return new ActivityRetainedComponentManager.ActivityRetainedComponentViewModel(component, holder);
    }
}
