/*
 * Runs one of five short coroutine bodies, chosen by id, against a single target: invoking a
 * Function0, showing a SoftwareKeyboardController, clearing a MutableState, opening a text
 * classification session, or dismissing a TooltipState. invoke builds a fresh copy through create
 * and runs invokeSuspend on that copy, so the original instance serves as a template holding id and
 * target.
 */
package app.di;

import android.content.Context;
import android.view.textclassifier.TextClassificationContext;
import android.view.textclassifier.TextClassificationManager;

import androidx.compose.foundation.text.selection.PlatformSelectionBehaviorsImpl;
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviorsImplForward;
import androidx.compose.foundation.text.selection.SelectedTextType;
import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Several coroutine bodies sharing one class; {@link #id} selects which one runs on {@link #target}.
 */
public final class DispatchSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int id;
    public final Object target;

    public DispatchSuspendLambda(Object target, Continuation continuation, int id) {
        super(2, continuation);
        this.id = id;
        this.target = target;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The copy keeps the same id and target. Any id other than 0 to 3 becomes 4, and a target
        // of the wrong type throws ClassCastException.
        switch (id) {
            case 0:
                return new DispatchSuspendLambda((Function0) target, continuation, 0);
            case 1:
                return new DispatchSuspendLambda((SoftwareKeyboardController) target, continuation, 1);
            case 2:
                return new DispatchSuspendLambda((MutableState) target, continuation, 2);
            case 3:
                return new DispatchSuspendLambda((PlatformSelectionBehaviorsImpl) target, continuation, 3);
            default:
                return new DispatchSuspendLambda((TooltipState) target, continuation, 4);
        }
    }

    @Override
    public final Object invoke(Object scopeObject, Object continuationObject) {
        int id = this.id;
        CoroutineScope scope = (CoroutineScope) scopeObject;
        Continuation continuation = (Continuation) continuationObject;
        // Ids other than 3 discard the body's return value and always return Unit. Id 3
        // returns what invokeSuspend produced, which is the created session.
        switch (id) {
            case 0:
                {
                    DispatchSuspendLambda lambda = (DispatchSuspendLambda) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    DispatchSuspendLambda lambda = (DispatchSuspendLambda) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 2:
                {
                    DispatchSuspendLambda lambda = (DispatchSuspendLambda) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 3:
                return ((DispatchSuspendLambda) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                {
                    DispatchSuspendLambda lambda = (DispatchSuspendLambda) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int id = this.id;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (id) {
            case 0:
                {
                    // Each branch first calls throwOnFailure with the resumed result, before it
                    // touches the target.
                    ResultKt.throwOnFailure(result);
                    ((Function0) target).invoke();
                    return unit;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                ((SoftwareKeyboardController) target).show();
                return unit;
            case 2:
                ResultKt.throwOnFailure(result);
                ((MutableState) target).setValue(null);
                return unit;
            case 3:
                {
                    ResultKt.throwOnFailure(result);
                    PlatformSelectionBehaviorsImpl owner = (PlatformSelectionBehaviorsImpl) target;
                    Context context = PlatformSelectionBehaviorsImplForward.getContext(owner);
                    SelectedTextType kind = PlatformSelectionBehaviorsImplForward.getSelectedTextType(owner);
                    // The platform's TextClassificationManager is looked up from the owner's
                    // context on every run.
                    TextClassificationManager systemService = context.getSystemService(TextClassificationManager.class);
                    // Only two ordinals are accepted: 0 gives "edittext" and 1 gives "textview",
                    // the widget type strings that the platform's text classification context
                    // takes. Any other ordinal throws NoWhenBranchMatchedException before a
                    // session is created.
                    int ordinal = kind.ordinal();
                    String widgetType;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw new NoWhenBranchMatchedException();
                        }
                        widgetType = "textview";
                    } else {
                        widgetType = "edittext";
                    }
                    // The new session is stored in the owner's textClassificationSession and also
                    // returned.
                    return PlatformSelectionBehaviorsImplForward.setTextClassificationSession(owner, systemService.createTextClassificationSession(new TextClassificationContext.Builder(context.getPackageName(),
                            widgetType).build()));
                }
            // Reached by id 4 and by any id outside 0 to 3.
            default:
                ResultKt.throwOnFailure(result);
                ((TooltipState) target).dismiss();
                return unit;
        }
    }
}
