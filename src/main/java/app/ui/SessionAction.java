/*
 * Repeats a route call with the stored close callback, result callback, preview data and the
 * composer passed to invoke. Variant 0 goes to TrashScreenKt.NotesRoute and any other value goes
 * to TimerRoute.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SessionAction implements Function2 {
   public final int variant;
   public final Function0 onClose;
   public final Function1 onResult;
   public final SmsSettingsViewModel preview;

   /**
    * changed is dropped, so both routes always receive the same fixed flags. The second argument
    * to invoke is only cast to Number.
    */
   public SessionAction(Function0 onClose, Function1 onResult, SmsSettingsViewModel preview, int changed, int variant) {
      this.variant = variant;
      this.onClose = onClose;
      this.onResult = onResult;
      this.preview = preview;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int variant = this.variant;
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      switch(variant) {
      case 0: {
         int flags = RecomposeScopeImplKt.updateChangedFlags(1);
         TrashScreenKt.NotesRoute(this.onClose, this.onResult, this.preview, composer, flags);
         break;
      }
      default: {
         int flags = RecomposeScopeImplKt.updateChangedFlags(1);
         TrashScreenKt.TimerRoute(this.onClose, this.onResult, this.preview, composer, flags);
         break;
      }
      }

      return Unit.INSTANCE;
   }
}
