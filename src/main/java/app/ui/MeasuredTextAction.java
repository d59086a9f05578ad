/*
 * Repeats a call to ActionBar.SmallTextButton whenever invoked with a composer. It passes back the
 * stored label, click callback, modifier, colour and size.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class MeasuredTextAction implements Function2 {
   public final String label;
   public final Function0 onClick;
   public final Modifier modifier;
   public final long color;
   public final float size;
   public final int changed;
   public final int defaults;

   public MeasuredTextAction(String label, Function0 onClick, Modifier modifier, long color, float size, int changed, int defaults) {
      this.label = label;
      this.onClick = onClick;
      this.modifier = modifier;
      this.color = color;
      this.size = size;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      // The flags are the stored changed value with bit 0 set, so 0 becomes 1 and 3 stays 3. The
      // second argument to invoke is not used, and defaults goes through as stored.
      int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      ActionBar.SmallTextButton(this.label, this.onClick, this.modifier, this.color, this.size, composer, flags, this.defaults);
      return Unit.INSTANCE;
   }
}
