/*
 * Turns kind into one navigation step. Kinds 0 to 14 pass a fixed route string to onNavigate and
 * return o6.p_2.a. Any other kind, including the 15 set by the one-argument constructor, returns a
 * new x0.t0_2 built from x0.u0_2.Closed and onNavigate without calling onNavigate.
 */
package app.ui;

public final class NavItemAction implements b7.a_2 {
    // Selects the destination; 15 builds a closed drawer state instead.
    public final int kind;
    public final b7.c_2 onNavigate;

    /**
     * The one-argument form produces kind 15, which always reaches the default branch.
     */
    public NavItemAction(b7.c_2 onNavigate) {
        this.kind = 15;
        this.onNavigate = onNavigate;
    }

    public NavItemAction(b7.c_2 valueCallback, int kind) {
        this.kind = kind;
        this.onNavigate = valueCallback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.onNavigate.invoke("bulk");
                return o6.p_2.a;
            case 1:
                this.onNavigate.invoke("webPanel");
                return o6.p_2.a;
            case 2:
                this.onNavigate.invoke("stats");
                return o6.p_2.a;
            case 3:
                this.onNavigate.invoke("starred");
                return o6.p_2.a;
            case 4:
                this.onNavigate.invoke("blocked");
                return o6.p_2.a;
            case 5:
                this.onNavigate.invoke("phishing");
                return o6.p_2.a;
            case 6:
                this.onNavigate.invoke("lockSetup");
                return o6.p_2.a;
            case 7:
                this.onNavigate.invoke("backup");
                return o6.p_2.a;
            case 8:
                this.onNavigate.invoke("otherApps");
                return o6.p_2.a;
            case 9:
                this.onNavigate.invoke("appearance");
                return o6.p_2.a;
            case 10:
                this.onNavigate.invoke("notifications");
                return o6.p_2.a;
            case 11:
                this.onNavigate.invoke("language");
                return o6.p_2.a;
            case 12:
                this.onNavigate.invoke("pro");
                return o6.p_2.a;
            case 13:
                this.onNavigate.invoke("notifications/otp");
                return o6.p_2.a;
            case 14:
                // Kinds 12 and 14 both pass the same route, pro.
                this.onNavigate.invoke("pro");
                return o6.p_2.a;
            default:
                // Here onNavigate is stored in the returned object instead of being called. A
                // negative kind, or one above 14, also lands here.
                return new x0.t0_2(x0.u0_2.Closed, this.onNavigate);
        }
    }
}
