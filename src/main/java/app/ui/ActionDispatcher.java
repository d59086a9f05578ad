/*
 * Stores the arguments of one of three UI functions and repeats that call when invoked with a
 * composer. Variant 0 goes to TrashScreenKt.ColumnContainer, 1 goes to ActionBar.ContentBox, and
 * any other value goes to AddressScreenKt.PickerDialog. subject and function are untyped, so they
 * can hold either a modifier and a content slot or a title slot and a dismiss callback. The casts
 * in each branch must match what was stored for that variant.
 */
package app.ui;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

public final class ActionDispatcher implements Function2 {
   public final int variant;
   public final int first;
   public final int second;
   public final Object subject;
   public final Function function;

   /**
    * The flags parameter is accepted but not kept. Variants 0 and 2 always pass a fixed flag
    * constant instead.
    */
   public ActionDispatcher(int first, int second, Object subject, Function function, int flags, int variant) {
      this.variant = variant;
      this.first = first;
      this.second = second;
      this.subject = subject;
      this.function = function;
   }

   /**
    * Shortcut for the ContentBox case that fixes variant at 1. Here first is the changed value,
    * which gets bit 0 set before it is passed on, and second is passed through unchanged.
    */
   public ActionDispatcher(Modifier modifier, ComposableLambdaImpl content, int first, int second) {
      this.variant = 1;
      this.subject = modifier;
      this.function = content;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.variant) {
      case 0: {
         Modifier modifier = (Modifier)this.subject;
         ComposableLambdaImpl content = (ComposableLambdaImpl)this.function;
         Composer composer = (Composer)composerArg;
         ((Number)changedArg).intValue();
         int flags = RecomposeScopeImplKt.updateChangedFlags(3457);
         TrashScreenKt.ColumnContainer(this.first, this.second, modifier, content, composer, flags);
         break;
      }
      case 1: {
         Modifier modifier = (Modifier)this.subject;
         ComposableLambdaImpl content = (ComposableLambdaImpl)this.function;
         Composer composer = (Composer)composerArg;
         ((Number)changedArg).intValue();
         ActionBar.ContentBox(modifier, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.first | 1), this.second);
         break;
      }
      default: {
         Function2 title = (Function2)this.subject;
         Function0 onDismiss = (Function0)this.function;
         Composer composer = (Composer)composerArg;
         ((Number)changedArg).intValue();
         int flags = RecomposeScopeImplKt.updateChangedFlags(3457);
         AddressScreenKt.PickerDialog(this.first, this.second, title, onDismiss, composer, flags);
         break;
      }
      }

      return Unit.INSTANCE;
   }
}
