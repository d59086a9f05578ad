/*
 * Renders one of two RuleScreensKt screens with a captured action and MessageDetailViewModel,
 * choosing the screen by kind. Every branch casts p0 to Composer and passes RecomposeScopeImplKt.updateChangedFlags(1) as the
 * trailing integer.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DispatchLambda implements Function2 {
    public final Function0 action;
    public final MessageDetailViewModel payload;
    public final int kind;

    public DispatchLambda(Function0 action, MessageDetailViewModel payload, int code, int kind) {
        this.kind = kind;
        this.action = action;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p0;
                ((Number) p1).intValue();
                int code = RecomposeScopeImplKt.updateChangedFlags(1);
                // Kind 0 shows the report screen.
                RuleScreensKt.renderReportScreen(action, payload, composer, code);
                break;
            }
            case 1: {
                Composer composer2 = (Composer) p0;
                ((Number) p1).intValue();
                int code2 = RecomposeScopeImplKt.updateChangedFlags(1);
                // Kind 1 shows the editor route. The default branch makes the same call, so any
                // kind other than 0 ends up here.
                RuleScreensKt.renderEditorRoute(action, payload, composer2, code2);
                break;
            }
            default: {
                Composer composer3 = (Composer) p0;
                ((Number) p1).intValue();
                int code3 = RecomposeScopeImplKt.updateChangedFlags(1);
                RuleScreensKt.renderEditorRoute(action, payload, composer3, code3);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
