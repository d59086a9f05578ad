/*
 * Click callback that sends a fixed route string to callback, chosen by mode. Many modes share a
 * route: "categories" for 0 and 2, "filters" for 8 and 24, "pro" for 5, 12, 20 and 22, "update"
 * for 11, 13 and 14, "home?folder=unread" for 6 and 15, and the compose route for 3 and 4. Each
 * mode is its own case, so changing one route leaves its twins untouched.
 */
package app.ui;

import android.net.Uri;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NavigationRouter implements Function0 {
    public final Function1 callback;
    public final int mode;

    public NavigationRouter(Function1 callback, int mode) {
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
                return Unit.INSTANCE;
            }
            case 1: {
                this.callback.invoke("search");
                return Unit.INSTANCE;
            }
            case 2: {
                this.callback.invoke("categories");
                return Unit.INSTANCE;
            }
            case 3: {
                // Builds a compose route whose to and body query values each come from Uri.encode;
                // cases 3 and 4 produce the same text.
                this.callback.invoke("compose?to=" + Uri.encode("") + "&body=" + Uri.encode(""));
                return Unit.INSTANCE;
            }
            case 4: {
                this.callback.invoke("compose?to=" + Uri.encode("") + "&body=" + Uri.encode(""));
                return Unit.INSTANCE;
            }
            case 5: {
                this.callback.invoke("pro");
                return Unit.INSTANCE;
            }
            case 6: {
                // The folder query is a constant joined to the path, giving home?folder=unread;
                // case 17 builds home?folder=archive the same way.
                this.callback.invoke("home?folder=" + "unread");
                return Unit.INSTANCE;
            }
            case 7: {
                this.callback.invoke("home");
                return Unit.INSTANCE;
            }
            case 8: {
                this.callback.invoke("filters");
                return Unit.INSTANCE;
            }
            case 9: {
                this.callback.invoke("stats");
                return Unit.INSTANCE;
            }
            case 10: {
                this.callback.invoke("settings");
                return Unit.INSTANCE;
            }
            case 11: {
                this.callback.invoke("update");
                return Unit.INSTANCE;
            }
            case 12: {
                this.callback.invoke("pro");
                return Unit.INSTANCE;
            }
            case 13: {
                this.callback.invoke("update");
                return Unit.INSTANCE;
            }
            case 14: {
                this.callback.invoke("update");
                return Unit.INSTANCE;
            }
            case 15: {
                this.callback.invoke("home?folder=" + "unread");
                return Unit.INSTANCE;
            }
            case 16: {
                this.callback.invoke("starred");
                return Unit.INSTANCE;
            }
            case 17: {
                this.callback.invoke("home?folder=" + "archive");
                return Unit.INSTANCE;
            }
            case 18: {
                this.callback.invoke("scheduled");
                return Unit.INSTANCE;
            }
            case 19: {
                this.callback.invoke("bulk");
                return Unit.INSTANCE;
            }
            case 20: {
                this.callback.invoke("pro");
                return Unit.INSTANCE;
            }
            case 21: {
                this.callback.invoke("phishing/official");
                return Unit.INSTANCE;
            }
            case 22: {
                this.callback.invoke("pro");
                return Unit.INSTANCE;
            }
            case 23: {
                this.callback.invoke("quickReplies");
                return Unit.INSTANCE;
            }
            case 24: {
                this.callback.invoke("filters");
                return Unit.INSTANCE;
            }
            case 25: {
                this.callback.invoke("trash/settings");
                return Unit.INSTANCE;
            }
            case 26: {
                this.callback.invoke("cleanup");
                return Unit.INSTANCE;
            }
            case 27: {
                this.callback.invoke("config");
                return Unit.INSTANCE;
            }
            case 28: {
                this.callback.invoke("saved");
                return Unit.INSTANCE;
            }
        }
        // Reached for any mode not matched above, below 0 or above 28, so an unknown mode routes
        // to "scheduled" just as mode 18 does.
        this.callback.invoke("scheduled");
        return Unit.INSTANCE;
    }
}
