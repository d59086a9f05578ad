/*
 * Runs a single context-based action on a stored string when invoked: share it as text, call it as
 * a number, or open contact insertion with it. Kind 0, and any kind above 2, shares the string.
 */
package app.ui;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Wraps a context reference and raw string for delegation to a utility method. */
public final class ContextAction2 implements Function0 {
    public final Context context;
    public final String payload;
    /**
     * Fixed at construction; 1 calls the number and 2 opens contact insertion.
     */
    public final int kind;

    public ContextAction2(Context context, String str, int kind) {
        this.kind = kind;
        this.context = context;
        this.payload = str;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                TrashScreenKt.shareText(this.context, this.payload);
                break;
            case 1:
                TrashScreenKt.callNumber(this.context, this.payload);
                break;
            case 2:
                TrashScreenKt.openContactInsert(this.context, this.payload);
                break;
            default:
                TrashScreenKt.shareText(this.context, this.payload);
                break;
        }
        return Unit.INSTANCE;
    }
}
