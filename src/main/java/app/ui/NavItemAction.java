/*
 * Turns kind into one navigation step. Kinds 0 to 14 pass a fixed route string to onNavigate and
 * return Unit.INSTANCE. Any other kind, including the 15 set by the one-argument constructor,
 * returns a new DrawerState built from DrawerValue.Closed and onNavigate without calling onNavigate.
 */
package app.ui;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.DrawerValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NavItemAction implements Function0 {
    // Selects the destination; 15 builds a closed drawer state instead.
    public final int kind;
    public final Function1 onNavigate;

    /**
     * The one-argument form produces kind 15, which always reaches the default branch.
     */
    public NavItemAction(Function1 onNavigate) {
        this.kind = 15;
        this.onNavigate = onNavigate;
    }

    public NavItemAction(Function1 valueCallback, int kind) {
        this.kind = kind;
        this.onNavigate = valueCallback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.onNavigate.invoke("bulk");
                return Unit.INSTANCE;
            case 1:
                this.onNavigate.invoke("webPanel");
                return Unit.INSTANCE;
            case 2:
                this.onNavigate.invoke("stats");
                return Unit.INSTANCE;
            case 3:
                this.onNavigate.invoke("starred");
                return Unit.INSTANCE;
            case 4:
                this.onNavigate.invoke("blocked");
                return Unit.INSTANCE;
            case 5:
                this.onNavigate.invoke("phishing");
                return Unit.INSTANCE;
            case 6:
                this.onNavigate.invoke("lockSetup");
                return Unit.INSTANCE;
            case 7:
                this.onNavigate.invoke("backup");
                return Unit.INSTANCE;
            case 8:
                this.onNavigate.invoke("otherApps");
                return Unit.INSTANCE;
            case 9:
                this.onNavigate.invoke("appearance");
                return Unit.INSTANCE;
            case 10:
                this.onNavigate.invoke("notifications");
                return Unit.INSTANCE;
            case 11:
                this.onNavigate.invoke("language");
                return Unit.INSTANCE;
            case 12:
                this.onNavigate.invoke("pro");
                return Unit.INSTANCE;
            case 13:
                this.onNavigate.invoke("notifications/otp");
                return Unit.INSTANCE;
            case 14:
                // Kinds 12 and 14 both pass the same route, pro.
                this.onNavigate.invoke("pro");
                return Unit.INSTANCE;
            default:
                // Here onNavigate is stored in the returned object instead of being called. A
                // negative kind, or one above 14, also lands here.
                return new DrawerState(DrawerValue.Closed, this.onNavigate);
        }
    }
}
