/*
 * Click callback that hands one piece of a message to a callback: its id in mode 0, the message
 * itself in mode 1, and otherwise a compose route carrying the message body.
 */
package app.ui;

import android.net.Uri;
import app.filter.Message;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ComposeLinkAction implements Function0 {
    public final int mode;
    public final Message message;
    public final Function1 callback;

    public ComposeLinkAction(Function1 callback, Message message, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        Object unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0: {
                Long id = this.message.getId();
                this.callback.invoke(id);
                return unit;
            }
            case 1: {
                this.callback.invoke(this.message);
                return unit;
            }
            default: {
                String s = this.message.getBody();
                if (s == null) {
                    // A null body becomes empty text, so the route always has a body parameter;
                    // Uri.encode escapes the body, so text such as a&b goes in as a%26b and cannot
                    // break the query.
                    s = "";
                }
                this.callback.invoke("compose?to=" + Uri.encode("") + "&body=" + Uri.encode(s));
                return unit;
            }
        }
    }
}
