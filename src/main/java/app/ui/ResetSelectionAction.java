/*
 * On any event, selects the stored index and resets floatState to 0. The event argument is
 * ignored, and both variant branches make the same two updates.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

public final class ResetSelectionAction implements Function1 {
   public final int variant;
   public final int index;
   public final MutableState selection;
   public final MutableFloatState floatState;

   public ResetSelectionAction(int index, MutableState selection, MutableFloatState floatState, int variant) {
      this.variant = variant;
      this.index = index;
      this.selection = selection;
      this.floatState = floatState;
   }

   @Override
   public final Object invoke(Object event) {
      int variant = this.variant;
      Unit unit = Unit.INSTANCE;
      MutableFloatState floatState = this.floatState;
      MutableState selection = this.selection;
      int index = this.index;
      switch(variant) {
      case 0:
         // The selection is written before the float is reset. For index 2, the selection becomes
         // 2 and then the float becomes 0.0.
         selection.setValue(Integer.valueOf(index));
         floatState.setFloatValue(0.0F);
         return unit;
      default:
         selection.setValue(Integer.valueOf(index));
         floatState.setFloatValue(0.0F);
         return unit;
      }
   }
}
