/*
 * Repeats a call to TrashScreenKt.ShowSurfaceCard using the composer given to invoke. It passes
 * the stored drawer counts, title, two flags, dismiss callback and result callback.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class DialogAction implements Function2 {
   public final DrawerCounts counts;
   public final String title;
   public final boolean firstFlag;
   public final boolean secondFlag;
   public final Function0 onDismiss;
   public final Function1 onResult;

   /**
    * changed is accepted but not stored. The flags passed on are the same fixed value every time,
    * regardless of this argument or of the second argument to invoke.
    */
   public DialogAction(DrawerCounts counts, String title, boolean firstFlag, boolean secondFlag, Function0 onDismiss, Function1 onResult, int changed) {
      this.counts = counts;
      this.title = title;
      this.firstFlag = firstFlag;
      this.secondFlag = secondFlag;
      this.onDismiss = onDismiss;
      this.onResult = onResult;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      int flags = RecomposeScopeImplKt.updateChangedFlags(1);
      TrashScreenKt.ShowSurfaceCard(this.counts, this.title, this.firstFlag, this.secondFlag, this.onDismiss, this.onResult, composer, flags);
      return Unit.INSTANCE;
   }
}
