/*
 * Opens a filter screen in one of two ways. When isOffline is true it passes a string route to
 * onOnline; otherwise it passes a ChatMode value to onOffline. Kind 0 targets the report and any
 * other kind targets the rules.
 */
package app.ui;

import app.filter.ChatMode;

public final class FilterNavAction implements b7.a_2 {
    // Selects whether the report or the rules destination is opened.
    public final int kind;
    public final boolean isOffline;
    public final b7.c_2 onOnline;
    public final b7.c_2 onOffline;

    public FilterNavAction(boolean isOffline, b7.c_2 valueCallback, b7.c_2 valueCallback2, int kind) {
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
                return o6.p_2.a;
            default:
                if (this.isOffline) {
                    // The rules route always carries id=0 in its query.
                    this.onOnline.invoke("filters/rule?id=0");
                } else {
                    // Each invocation calls exactly one of the two callbacks, never both.
                    this.onOffline.invoke(ChatMode.FILTER_RULES);
                }
                return o6.p_2.a;
        }
    }
}
