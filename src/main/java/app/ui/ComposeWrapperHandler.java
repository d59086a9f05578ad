/*
 * Re-invokes one of two button composables with the arguments it captured, so a recomposition can
 * call it as a two-argument function. Kind 0 calls ActionBar.actionItem with a String title, and
 * kind 1 calls AddressScreenKt.labeledButton with a composable content lambda. Both pass flags
 * with its low bit set through updateChangedFlags, plus the mask unchanged.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;


public final class ComposeWrapperHandler implements Function2 {
  public final int kind;
  public final String route;
  public final Function0 onClick;
  /**
   * In kind 1 this holds the modifier passed to labeledButton, not an icon.
   */
  public final Modifier icon;
  public final boolean enabled;
  public final int flags, mask;
  /**
   * A String in kind 0 and a ComposableLambdaImpl content lambda in kind 1; the case decides the cast.
   */
  public final Object title;

  // case 1
  public ComposeWrapperHandler(String route, Modifier modifier, boolean enabled, Function0 onClick, ComposableLambdaImpl composableLambda, int i, int i2) {
    kind = 1;
    this.route = route;
    this.icon = modifier;
    this.enabled = enabled;
    this.onClick = onClick;
    this.title = composableLambda;
    this.flags = i;
    this.mask = i2;
  }

  // case 0
  public ComposeWrapperHandler(String route, String title, Function0 onClick, Modifier icon, boolean enabled, int i, int i2) {
    kind = 0;
    this.route = route;
    this.title = title;
    this.onClick = onClick;
    this.icon = icon;
    this.enabled = enabled;
    this.flags = i;
    this.mask = i2;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (kind) {
      case 0:
        ((Integer) p2).getClass();
        // The incoming p2 is only checked for null, and the change value always comes from the
        // stored flags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        ActionBar.actionItem(route, (String) title, onClick, icon, enabled, (Composer) p1, changed, mask);
        return Unit.INSTANCE;

      default:
        ((Integer) p2).getClass();
        int changed2 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        AddressScreenKt.labeledButton(route, icon, enabled, onClick, (ComposableLambdaImpl) title, (Composer) p1, changed2, mask);
        return Unit.INSTANCE;
    }
  }
}
