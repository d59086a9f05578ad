/*
 * Opens a filter screen in one of two ways. When isOffline is true it passes a string route to
 * onOnline; otherwise it passes a ChatMode value to onOffline. Kind 0 targets the report and any
 * other kind targets the rules.
 */
package app.ui;

import app.filter.ChatMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FilterNavAction implements Function0 {
    // Selects whether the report or the rules destination is opened.
    public final int kind;
    public final boolean isOffline;
    public final Function1 onOnline;
    public final Function1 onOffline;

    public FilterNavAction(boolean isOffline, Function1 valueCallback, Function1 valueCallback2, int kind) {
        this.kind = kind;
        this.isOffline = isOffline;
        this.onOnline = valueCallback;
        this.onOffline = valueCallback2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                if (this.isOffline) {
                    this.onOnline.invoke("filters/report");
                } else {
                    this.onOffline.invoke(ChatMode.FILTER_REPORT);
                }
                return Unit.INSTANCE;
            default:
                if (this.isOffline) {
                    // The rules route always carries id=0 in its query.
                    this.onOnline.invoke("filters/rule?id=0");
                } else {
                    // Each invocation calls exactly one of the two callbacks, never both.
                    this.onOffline.invoke(ChatMode.FILTER_RULES);
                }
                return Unit.INSTANCE;
        }
    }
}
