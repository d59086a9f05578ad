/*
 * Runs a coroutine body that, when show is true, asks the activity to pin a shortcut labelled with
 * the viewModel's shortcutLabel.
 */
package app.ui;

import ir.rentalix.app.MainActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowStartupMessage extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean show;
    public final Tag activity;
    public final AppStrings viewModel;

    public ShowStartupMessage(boolean show, Tag activity, AppStrings viewModel, Continuation continuation) {
        super(2, continuation);
        this.show = show;
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Each run gets a fresh copy bound to the new completion, carrying the same show, activity
        // and viewModel.
        return new ShowStartupMessage(this.show, this.activity, this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowStartupMessage lambda = (ShowStartupMessage) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Runs the body at once and returns Unit whatever it did.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (this.show) {
            // The activity must be a MainActivity, or the cast below throws ClassCastException.
            String greeting = this.viewModel.shortcutLabel;
            ((MainActivity) this.activity).requestPinShortcut(greeting);
        }
        return Unit.INSTANCE;
    }
}
