/*
 * Runs one of five short coroutine bodies, chosen by id, against a single target: invoking a
 * b7.a_2, showing an l3.v_2, clearing an l1_2, opening a text classification session, or calling
 * a() on an x5_2. invoke builds a fresh copy through create and runs invokeSuspend on that copy,
 * so the original instance serves as a template holding id and target.
 */
package app.di;

import android.content.Context;
import android.view.textclassifier.TextClassificationContext;
import android.view.textclassifier.TextClassificationManager;

import app.actions.l1_2;

import x0.x5_2;

/**
 * Several coroutine bodies sharing one class; {@link #id} selects which one runs on {@link #target}.
 */
public final class DispatchSuspendLambda extends u6.i_2 implements b7.e_2 {
    public final int id;
    public final Object target;

    public DispatchSuspendLambda(Object target, s6.c_2 continuation, int id) {
        super(2, continuation);
        this.id = id;
        this.target = target;
    }

    @Override
    public final s6.c_2 create(Object value, s6.c_2 continuation) {
        // The copy keeps the same id and target. Any id other than 0 to 3 becomes 4, and a target
        // of the wrong type throws ClassCastException.
        switch (id) {
            case 0:
                return new DispatchSuspendLambda((b7.a_2) target, continuation, 0);
            case 1:
                return new DispatchSuspendLambda((l3.v_2) target, continuation, 1);
            case 2:
                return new DispatchSuspendLambda((l1_2) target, continuation, 2);
            case 3:
                return new DispatchSuspendLambda((v0.m_2) target, continuation, 3);
            default:
                return new DispatchSuspendLambda((x5_2) target, continuation, 4);
        }
    }

    @Override
    public final Object invoke(Object scopeObject, Object continuationObject) {
        int id = this.id;
        l7.t_2 scope = (l7.t_2) scopeObject;
        s6.c_2 continuation = (s6.c_2) continuationObject;
        // Ids other than 3 discard the body's return value and always return the unit o6.p_2.a. Id
        // 3 returns what invokeSuspend produced, which is the created session.
        switch (id) {
            case 0:
                {
                    DispatchSuspendLambda lambda = (DispatchSuspendLambda) create(scope, continuation);
                    o6.p_2 unit = o6.p_2.a;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    DispatchSuspendLambda lambda = (DispatchSuspendLambda) create(scope, continuation);
                    o6.p_2 unit = o6.p_2.a;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 2:
                {
                    DispatchSuspendLambda lambda = (DispatchSuspendLambda) create(scope, continuation);
                    o6.p_2 unit = o6.p_2.a;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 3:
                return ((DispatchSuspendLambda) create(scope, continuation)).invokeSuspend(o6.p_2.a);
            default:
                {
                    DispatchSuspendLambda lambda = (DispatchSuspendLambda) create(scope, continuation);
                    o6.p_2 unit = o6.p_2.a;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int id = this.id;
        o6.p_2 unit = o6.p_2.a;
        Object target = this.target;
        switch (id) {
            case 0:
                {
                    // Each branch first calls d7.a_2.a0 with the resumed result, before it touches
                    // the target.
                    d7.a_2.a0(result);
                    ((b7.a_2) target).invoke();
                    return unit;
                }
            case 1:
                d7.a_2.a0(result);
                ((l3.v_2) target).show();
                return unit;
            case 2:
                d7.a_2.a0(result);
                ((l1_2) target).setValue(null);
                return unit;
            case 3:
                {
                    d7.a_2.a0(result);
                    v0.m_2 owner = (v0.m_2) target;
                    Context context = owner.b;
                    v0.p_2 kind = owner.c;
                    // The platform's TextClassificationManager is looked up from the owner's
                    // context b on every run.
                    TextClassificationManager systemService = context.getSystemService(TextClassificationManager.class);
                    // Only two ordinals are accepted: 0 gives "edittext" and 1 gives "textview",
                    // the widget type strings that the platform's text classification context
                    // takes. Any other ordinal throws h5.c_2 before a session is created.
                    int ordinal = kind.ordinal();
                    String widgetType;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw new h5.c_2();
                        }
                        widgetType = "textview";
                    } else {
                        widgetType = "edittext";
                    }
                    // The new session is stored in the owner's field f and also returned.
                    return owner.f = systemService.createTextClassificationSession(new TextClassificationContext.Builder(context.getPackageName(),
                            widgetType).build());
                }
            // Reached by id 4 and by any id outside 0 to 3.
            default:
                d7.a_2.a0(result);
                ((x5_2) target).a();
                return unit;
        }
    }
}
