/*
 * Deferred call of ActionHelper.MessageCard: the constructor stores three strings, a message, a
 * timestamp and three callbacks, and invoke replays them with the composer cast from its first
 * argument.
 */
package app.ui;

import app.filter.Message;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MessageRow implements Function2 {
    public final String title;
    public final String subtitle;
    public final Message message;
    public final String body;
    public final long timestamp;
    public final Function1 onOpen;
    public final Function1 onLongPress;
    public final Function0 onAction;
    public final int flags;

    public MessageRow(String title, String subtitle, Message message, String body,
            long timestamp, Function1 onOpen, Function1 onLongPress, Function0 onAction, int flags) {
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
        Composer composer = (Composer) composerArg;
        // flags always gets its lowest bit set before updateChangedFlags, so flags of 0 becomes 1 and 4
        // becomes 5; the stored values themselves are forwarded unchanged.
        changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        String title = this.title;
        String subtitle = this.subtitle;
        Message message = this.message;
        String body = this.body;
        long timestamp = this.timestamp;
        Function1 onOpen = this.onOpen;
        Function1 onLongPress = this.onLongPress;
        Function0 onAction = this.onAction;
        // Order matters: title, subtitle, message, body and timestamp come first, then onOpen,
        // onLongPress and onAction, all passed by position.
        ActionHelper.MessageCard(title, subtitle, message, body, timestamp, onOpen, onLongPress, onAction, composer, changed);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
