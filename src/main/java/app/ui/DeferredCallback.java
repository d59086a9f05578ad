/*
 * Binds a Conversation to a one-argument callback so it can run later as a no-argument action,
 * such as a click handler. Modes 0, 1 and 2 pass the conversation itself. Any other mode passes a
 * string built from the conversation's threadId instead.
 */
package app.ui;

import app.filter.Conversation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredCallback implements Function0 {
    /**
     * Set by the caller; every value above 2 takes the default branch.
     */
    public final int mode;
    public final Function1 callback;
    public final Conversation item;

    public DeferredCallback(Function1 callback, Conversation item, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                Function1 onLongClick = this.callback;
                Conversation book = this.item;
                onLongClick.invoke(book);
                break;
            case 1:
                Function1 onClick = this.callback;
                Conversation clickedBook = this.item;
                onClick.invoke(clickedBook);
                break;
            case 2:
                Function1 minusClicked = this.callback;
                Conversation removedBook = this.item;
                minusClicked.invoke(removedBook);
                break;
            default:
                // Passes the chat URI built from the thread id
                Function1 invoke = this.callback;
                Conversation sharedBook = this.item;

                // This local shadows the field and only supplies the first argument of
                // buildChatUriFrom.
                int mode = 6;
                long threadId4 = sharedBook.getThreadId();
                String threadId = ChatLinks.buildChatUriFrom(mode, threadId4, null);

                invoke.invoke(threadId);
                break;
        }
        return Unit.INSTANCE;
    }
}
