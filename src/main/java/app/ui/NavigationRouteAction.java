/*
 * Turns a click into a call of the navigate callback with a fixed route chosen by kind. Several
 * kinds share one route, such as "pro", "trash", "search" and "starred", so the kind only picks a
 * destination. Kinds not listed, including 29 and above and negative values, go to "settings".
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class NavigationRouteAction implements Function0 {
  public final int kind;
  /**
   * Receives the route, usually a String but the boxed Integer 0 for kind 17.
   */
  public final Function1 navigate;

  public NavigationRouteAction(Function1 navigate, int i) {
    this.kind = i;
    this.navigate = navigate;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        navigate.invoke("pro");
        return Unit.INSTANCE;
      case 1:
        navigate.invoke("bulk/settings");
        return Unit.INSTANCE;
      case 2:
        navigate.invoke("bulk/template?id=0");
        return Unit.INSTANCE;
      case 3:
        navigate.invoke("bulk/template?id=0");
        return Unit.INSTANCE;
      case 4:
        navigate.invoke("bulk/templates");
        return Unit.INSTANCE;
      case 5:
        navigate.invoke("bulk/settings");
        return Unit.INSTANCE;
      case 6:
        navigate.invoke("bulk/new");
        return Unit.INSTANCE;
      case 7:
        navigate.invoke("pro");
        return Unit.INSTANCE;
      case 8:
        // Kind 8 passes an empty route string.
        navigate.invoke("");
        return Unit.INSTANCE;
      case 9:
        navigate.invoke("starred");
        return Unit.INSTANCE;
      case 10:
        navigate.invoke("pro");
        return Unit.INSTANCE;
      case 11:
        navigate.invoke("trash");
        return Unit.INSTANCE;
      case 12:
        navigate.invoke("restore");
        return Unit.INSTANCE;
      case 13:
        navigate.invoke("search");
        return Unit.INSTANCE;
      case 14:
        navigate.invoke("pro");
        return Unit.INSTANCE;
      case 15:
        navigate.invoke("pro");
        return Unit.INSTANCE;
      case 16:
        navigate.invoke("trash/settings");
        return Unit.INSTANCE;
      case 17:
        // This case passes the integer 0 rather than a route string, so the callback must accept a
        // non-String argument.
        navigate.invoke(0);
        return Unit.INSTANCE;
      case 18:
        navigate.invoke("categories");
        return Unit.INSTANCE;
      case 19:
        navigate.invoke("pro");
        return Unit.INSTANCE;
      case 20:
        navigate.invoke("home?folder=drafts");
        return Unit.INSTANCE;
      case 21:
        navigate.invoke("home?folder=suspicious");
        return Unit.INSTANCE;
      case 22:
        navigate.invoke("trash");
        return Unit.INSTANCE;
      case 23:
        navigate.invoke("blocked");
        return Unit.INSTANCE;
      case 24:
        navigate.invoke("starred");
        return Unit.INSTANCE;
      case 25:
        navigate.invoke("trash");
        return Unit.INSTANCE;
      case 26:
        navigate.invoke("config");
        return Unit.INSTANCE;
      case 27:
        navigate.invoke("settings");
        return Unit.INSTANCE;
      case 28:
        navigate.invoke("search");
        return Unit.INSTANCE;

      // Any kind outside 0 to 28 lands here.
      default:
        navigate.invoke("settings");
        return Unit.INSTANCE;
    }
  }
}
