/*
 * A bound reference to one of the chat view model's toggles, by kind: 1 togglePin, 2 toggleMute,
 * 3 toggleArchive.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class MarkAllReadAction extends FunctionReferenceImpl implements Function0 {
    public final int kind;

    public MarkAllReadAction(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        ConversationViewModel vm = (ConversationViewModel) this.receiver;
        switch (kind) {
            case 1: return vm.togglePin();
            case 2: return vm.toggleMute();
            default: return vm.toggleArchive();
        }
    }
}
