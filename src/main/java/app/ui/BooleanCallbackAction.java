/*
 * Turns a Boolean into a TransformedStateViewModel.transformState call. Variants 0 and 1 wrap the value in a
 * FlagTransform with 28 or 29 as its second argument, and any other variant wraps it in a
 * FlagStateUpdater with 1.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanCallbackAction implements Function1 {
   public final int variant;
   public final TransformedStateViewModel viewModel;

   public BooleanCallbackAction(TransformedStateViewModel viewModel, int variant) {
      this.variant = variant;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object value) {
      int variant = this.variant;
      // Unboxing throws if the value is null, and the cast throws if it is not a Boolean.
      boolean enabled = (Boolean)value;
      switch(variant) {
      case 0:
         this.viewModel.transformState(new FlagTransform(enabled, 28));
         return Unit.INSTANCE;
      case 1:
         this.viewModel.transformState(new FlagTransform(enabled, 29));
         return Unit.INSTANCE;
      default:
         this.viewModel.transformState(new FlagStateUpdater(enabled, 1));
         return Unit.INSTANCE;
      }
   }
}
