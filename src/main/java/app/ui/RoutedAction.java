/*
 * Picks one of four FormScreens screens by variant and calls it with the stored back callback, the
 * view model and the composer passed to invoke. Variant 0 goes to confirmScreen, 1 to
 * imageUploadScreen, 2 to reviewScreen and any other value to settingsScreen.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class RoutedAction implements Function2 {
   public final int variant;
   public final Function0 onBack;
   public final BackupViewModel viewModel;

   /**
    * changed is dropped, and every branch passes the same fixed flags value. An unexpected variant
    * such as 7 still reaches settingsScreen rather than failing.
    */
   public RoutedAction(Function0 onBack, BackupViewModel viewModel, int changed, int variant) {
      this.variant = variant;
      this.onBack = onBack;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int variant = this.variant;
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      switch(variant) {
      case 0: {
         int flags = RecomposeScopeImplKt.updateChangedFlags(1);
         FormScreens.confirmScreen(this.onBack, this.viewModel, composer, flags);
         break;
      }
      case 1: {
         int flags = RecomposeScopeImplKt.updateChangedFlags(1);
         FormScreens.imageUploadScreen(this.onBack, this.viewModel, composer, flags);
         break;
      }
      case 2: {
         int flags = RecomposeScopeImplKt.updateChangedFlags(1);
         FormScreens.reviewScreen(this.onBack, this.viewModel, composer, flags);
         break;
      }
      default: {
         int flags = RecomposeScopeImplKt.updateChangedFlags(1);
         FormScreens.settingsScreen(this.onBack, this.viewModel, composer, flags);
         break;
      }
      }

      return Unit.INSTANCE;
   }
}
