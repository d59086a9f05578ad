/*
 * Captures every argument of AddressScreenKt.ReminderDialog so the call can be repeated later.
 * invoke takes the composer from its first argument and passes it, with the stored entry,
 * callbacks and content slots, straight back to ReminderDialog.
 */
package app.ui;

import app.filter.ClipboardItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ScreenContentAction implements Function2 {
   public final ClipboardItem entry;
   public final Function0 onDismiss;
   public final Function2 titleContent;
   public final Function2 bodyContent;
   public final Function1 onResult;
   public final int changed;
   public final int defaults;

   public ScreenContentAction(ClipboardItem entry, Function0 onDismiss, Function2 titleContent, Function2 bodyContent, Function1 onResult, int changed, int defaults) {
      this.entry = entry;
      this.onDismiss = onDismiss;
      this.titleContent = titleContent;
      this.bodyContent = bodyContent;
      this.onResult = onResult;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      // The second argument to invoke is only cast and never used. The flags passed on come from
      // the stored changed value with bit 0 forced on, so 6 becomes 7 and 7 stays 7.
      int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      AddressScreenKt.ReminderDialog(this.entry, this.onDismiss, this.titleContent, this.bodyContent, this.onResult, composer, flags, this.defaults);
      return Unit.INSTANCE;
   }
}
