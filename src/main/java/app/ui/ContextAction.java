/*
 * Starts one of three actions on a Conversation through the given Context: calling, inserting a
 * contact, or sharing text.
 */
package app.ui;

import android.content.Context;
import app.filter.Conversation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContextAction implements Function0 {
    public final int kind;
    public final Context context;
    public final Conversation provider;

    public ContextAction(Context context, Conversation provider, int kind) {
        this.kind = kind;
        this.context = context;
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 use whatever getFirstAddress returns at invocation time. Kind 0
                // passes it to callNumber, and kind 1 passes it to openContactInsert.
                String addr = provider.firstAddress();
                TrashScreenKt.callNumber(context, addr);
                break;
            case 1:
                String addr2 = provider.firstAddress();
                TrashScreenKt.openContactInsert(context, addr2);
                break;
            default:
                // Every other kind shares the conversation's snippet field.
                String snippet = provider.getSnippet();
                TrashScreenKt.shareText(context, snippet);
                break;
        }
        return Unit.INSTANCE;
    }
}
