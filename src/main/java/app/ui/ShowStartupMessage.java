/*
 * Runs a coroutine body that, when show is true, asks the activity to pin a shortcut labelled with
 * the viewModel's shortcutLabel.
 */
package app.ui;

import ir.rentalix.app.MainActivity;

public final class ShowStartupMessage extends u6.i_2 implements b7.e_2 {
    public final boolean show;
    public final Tag activity;
    public final AppStrings viewModel;

    public ShowStartupMessage(boolean show, Tag activity, AppStrings viewModel, s6.c_2 continuation) {
        super(2, continuation);
        this.show = show;
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public final s6.c_2 create(Object obj, s6.c_2 completion) {
        // Each run gets a fresh copy bound to the new completion, carrying the same show, activity
        // and viewModel.
        return new ShowStartupMessage(this.show, this.activity, this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowStartupMessage lambda = (ShowStartupMessage) create((l7.t_2) obj, (s6.c_2) obj2);
        o6.p_2 unit = o6.p_2.a;
        // Runs the body at once and returns o6.p_2.a whatever it did.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        d7.a_2.a0(obj);
        if (this.show) {
            // The activity must be a MainActivity, or the cast below throws ClassCastException.
            String greeting = this.viewModel.shortcutLabel;
            ((MainActivity) this.activity).requestPinShortcut(greeting);
        }
        return o6.p_2.a;
    }
}
