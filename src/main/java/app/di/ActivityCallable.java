/*
 * Exposes three MainActivity methods through one Function0 type: invoke calls d for id 0, g for id 1
 * and e for any other id, and returns that method's result.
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
                return activity.d();
            case 1:
                return activity.g();
            default:
                return activity.e();
        }
    }
}
