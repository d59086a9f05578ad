/*
 * Click callback that sends a fixed route string to callback, chosen by mode. Many modes share a
 * route: "categories" for 0 and 2, "filters" for 8 and 24, "pro" for 5, 12, 20 and 22, "update"
 * for 11, 13 and 14, "home?folder=unread" for 6 and 15, and the compose route for 3 and 4. Each
 * mode is its own case, so changing one route leaves its twins untouched.
 */
package app.ui;

import android.net.Uri;

public final class NavigationRouter implements b7.a_2 {
    public final b7.c_2 callback;
    public final int mode;

    public NavigationRouter(b7.c_2 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Every case returns right after a single callback call, so exactly one route is sent per
        // invoke.
        switch (this.mode) {
            case 0: {
                this.callback.invoke("categories");
                return o6.p_2.a;
            }
            case 1: {
                this.callback.invoke("search");
                return o6.p_2.a;
            }
            case 2: {
                this.callback.invoke("categories");
                return o6.p_2.a;
            }
            case 3: {
                // Builds a compose route whose to and body query values each come from Uri.encode;
                // cases 3 and 4 produce the same text.
                this.callback.invoke("compose?to=" + Uri.encode("") + "&body=" + Uri.encode(""));
                return o6.p_2.a;
            }
            case 4: {
                this.callback.invoke("compose?to=" + Uri.encode("") + "&body=" + Uri.encode(""));
                return o6.p_2.a;
            }
            case 5: {
                this.callback.invoke("pro");
                return o6.p_2.a;
            }
            case 6: {
                // The folder query is a constant joined to the path, giving home?folder=unread;
                // case 17 builds home?folder=archive the same way.
                this.callback.invoke("home?folder=" + "unread");
                return o6.p_2.a;
            }
            case 7: {
                this.callback.invoke("home");
                return o6.p_2.a;
            }
            case 8: {
                this.callback.invoke("filters");
                return o6.p_2.a;
            }
            case 9: {
                this.callback.invoke("stats");
                return o6.p_2.a;
            }
            case 10: {
                this.callback.invoke("settings");
                return o6.p_2.a;
            }
            case 11: {
                this.callback.invoke("update");
                return o6.p_2.a;
            }
            case 12: {
                this.callback.invoke("pro");
                return o6.p_2.a;
            }
            case 13: {
                this.callback.invoke("update");
                return o6.p_2.a;
            }
            case 14: {
                this.callback.invoke("update");
                return o6.p_2.a;
            }
            case 15: {
                this.callback.invoke("home?folder=" + "unread");
                return o6.p_2.a;
            }
            case 16: {
                this.callback.invoke("starred");
                return o6.p_2.a;
            }
            case 17: {
                this.callback.invoke("home?folder=" + "archive");
                return o6.p_2.a;
            }
            case 18: {
                this.callback.invoke("scheduled");
                return o6.p_2.a;
            }
            case 19: {
                this.callback.invoke("bulk");
                return o6.p_2.a;
            }
            case 20: {
                this.callback.invoke("pro");
                return o6.p_2.a;
            }
            case 21: {
                this.callback.invoke("phishing/official");
                return o6.p_2.a;
            }
            case 22: {
                this.callback.invoke("pro");
                return o6.p_2.a;
            }
            case 23: {
                this.callback.invoke("quickReplies");
                return o6.p_2.a;
            }
            case 24: {
                this.callback.invoke("filters");
                return o6.p_2.a;
            }
            case 25: {
                this.callback.invoke("trash/settings");
                return o6.p_2.a;
            }
            case 26: {
                this.callback.invoke("cleanup");
                return o6.p_2.a;
            }
            case 27: {
                this.callback.invoke("config");
                return o6.p_2.a;
            }
            case 28: {
                this.callback.invoke("saved");
                return o6.p_2.a;
            }
        }
        // Reached for any mode not matched above, below 0 or above 28, so an unknown mode routes
        // to "scheduled" just as mode 18 does.
        this.callback.invoke("scheduled");
        return o6.p_2.a;
    }
}
