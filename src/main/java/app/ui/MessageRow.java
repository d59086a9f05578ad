/*
 * Deferred call of ActionHelper.MessageCard: the constructor stores three strings, a message, a
 * timestamp and three callbacks, and invoke replays them with the composer cast from its first
 * argument.
 */
package app.ui;

import app.filter.Message;

public final class MessageRow implements b7.e_2 {
    public final String title;
    public final String subtitle;
    public final Message message;
    public final String body;
    public final long timestamp;
    public final b7.c_2 onOpen;
    public final b7.c_2 onLongPress;
    public final b7.a_2 onAction;
    public final int flags;

    public MessageRow(String title, String subtitle, Message message, String body,
            long timestamp, b7.c_2 onOpen, b7.c_2 onLongPress, b7.a_2 onAction, int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.body = body;
        this.timestamp = timestamp;
        this.onOpen = onOpen;
        this.onLongPress = onLongPress;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed;
        b1.u_2 composer = (b1.u_2) composerArg;
        // flags always gets its lowest bit set before b1.b_2.B, so flags of 0 becomes 1 and 4
        // becomes 5; the stored values themselves are forwarded unchanged.
        changed = b1.b_2.B(flags | 1);
        String title = this.title;
        String subtitle = this.subtitle;
        Message message = this.message;
        String body = this.body;
        long timestamp = this.timestamp;
        b7.c_2 onOpen = this.onOpen;
        b7.c_2 onLongPress = this.onLongPress;
        b7.a_2 onAction = this.onAction;
        // Order matters: title, subtitle, message, body and timestamp come first, then onOpen,
        // onLongPress and onAction, all passed by position.
        ActionHelper.MessageCard(title, subtitle, message, body, timestamp, onOpen, onLongPress, onAction, composer, changed);
        o6.p_2 unit = o6.p_2.a;
        return unit;
    }
}
