/*
 * No-argument callback that forwards its captured message callback, view-model context and backup
 * group to TrashScreenKt.openContactMessage. Both branches make the identical call, so kind
 * changes nothing.
 */
package app.ui;

import app.filter.BackupGroup;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DispatchAction implements Function0 {

    public final int kind;

    public final MessagesViewModel2 context;
    public final BackupGroup target;

    public final Function1 callback;

    /**
     * The parameter order differs from the field order: the group comes first, then the callback,
     * then the context.
     */
    public DispatchAction(BackupGroup chosenDefaultClass, Function1 onOpenMessage, MessagesViewModel2 context, int kind) {
        this.kind = kind;
        this.target = chosenDefaultClass;
        this.callback = onOpenMessage;
        this.context = context;
    }
    @Override

    public final Object invoke() {
        switch (kind) {
            case 0:
                TrashScreenKt.openContactMessage(callback, context, target);
                break;
            default:
                TrashScreenKt.openContactMessage(callback, context, target);
                break;
        }
        return Unit.INSTANCE;
    }
}
