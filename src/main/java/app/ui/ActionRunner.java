/*
 * Hands text to a ConversationViewModel in one of two ways chosen by kind.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionRunner implements Function0 {
    public final int kind;
    public final ConversationViewModel model;
    public final String text;

    public ActionRunner(ConversationViewModel model, String text, int kind) {
        this.kind = kind;
        this.model = model;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 only inserts the text.
                model.insertText(text);
                break;
            default:
                ConversationViewModel conversationViewModel = model;
                // Any other kind sends the text together with the integer that getCursor()
                // returns at the moment of invocation.
                conversationViewModel.sendMessage(conversationViewModel.getCursor(), text);
                break;
        }
        return Unit.INSTANCE;
    }
}
