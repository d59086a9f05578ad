/*
 * Renders one of two RuleScreensKt screens with a captured action and MessageDetailViewModel,
 * choosing the screen by kind. Every branch casts p0 to b1.u_2 and passes b1.b_2.B(1) as the
 * trailing integer.
 */
package app.ui;

public final class DispatchLambda implements b7.e_2 {
    public final b7.a_2 action;
    public final MessageDetailViewModel payload;
    public final int kind;

    public DispatchLambda(b7.a_2 action, MessageDetailViewModel payload, int code, int kind) {
        this.kind = kind;
        this.action = action;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                b1.u_2 composer = (b1.u_2) p0;
                ((Number) p1).intValue();
                int code = b1.b_2.B(1);
                // Kind 0 shows the report screen.
                RuleScreensKt.renderReportScreen(action, payload, composer, code);
                break;
            }
            case 1: {
                b1.u_2 composer2 = (b1.u_2) p0;
                ((Number) p1).intValue();
                int code2 = b1.b_2.B(1);
                // Kind 1 shows the editor route. The default branch makes the same call, so any
                // kind other than 0 ends up here.
                RuleScreensKt.renderEditorRoute(action, payload, composer2, code2);
                break;
            }
            default: {
                b1.u_2 composer3 = (b1.u_2) p0;
                ((Number) p1).intValue();
                int code3 = b1.b_2.B(1);
                RuleScreensKt.renderEditorRoute(action, payload, composer3, code3);
                break;
            }
        }
        return o6.p_2.a;
    }
}
