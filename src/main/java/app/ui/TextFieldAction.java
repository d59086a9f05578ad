/*
 * Repeats a call to ActionBar.LabeledButton whenever invoked with a composer. It passes back the
 * captured label, click callback, modifier, size, description and three colours.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class TextFieldAction implements Function2 {
   public final String label;
   public final Function0 onClick;
   public final Modifier modifier;
   public final float size;
   public final String description;
   /**
    * The colours are held as raw long values and passed on unchanged.
    */
   public final long firstColor;
   public final long secondColor;
   public final long thirdColor;
   public final int changed;
   public final int defaults;

   public TextFieldAction(String label, Function0 onClick, Modifier modifier, float size, String description, long firstColor, long secondColor, long thirdColor, int changed, int defaults) {
      this.label = label;
      this.onClick = onClick;
      this.modifier = modifier;
      this.size = size;
      this.description = description;
      this.firstColor = firstColor;
      this.secondColor = secondColor;
      this.thirdColor = thirdColor;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      // The second argument to invoke is ignored. The flags are the stored changed value with bit
      // 0 set, so 4 becomes 5, and defaults is passed through as stored.
      int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      ActionBar.LabeledButton(this.label, this.onClick, this.modifier, this.size, this.description, this.firstColor, this.secondColor, this.thirdColor, composer, flags, this.defaults);
      return Unit.INSTANCE;
   }
}
