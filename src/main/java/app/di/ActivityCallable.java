/*
 * The three lambdas of MainActivity's `by viewModels()` in one Function0 type: invoke returns the
 * activity's view-model store for id 0, its default factory for id 1 and its default creation
 * extras for any other id.
 */
package app.di;

import ir.rentalix.app.MainActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityCallable implements Function0 {
    public final int id;
    public final MainActivity activity;

    public ActivityCallable(MainActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0:
                return activity.getViewModelStore();
            case 1:
                return activity.getDefaultViewModelProviderFactory();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
