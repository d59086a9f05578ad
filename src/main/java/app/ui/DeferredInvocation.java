/*
 * Holds a callback and a category so the callback can later be called with that category, with no
 * arguments needed. Both variant branches do the same thing and return Unit, discarding whatever
 * the callback returns.
 */
package app.ui;

import app.filter.CustomCategory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredInvocation implements Function0 {
   public final int variant;
   public final Function1 callback;
   public final CustomCategory category;

   public DeferredInvocation(Function1 callback, CustomCategory category, int variant) {
      this.variant = variant;
      this.callback = callback;
      this.category = category;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
      case 0:
         this.callback.invoke(this.category);
         return Unit.INSTANCE;
      default:
         this.callback.invoke(this.category);
         return Unit.INSTANCE;
      }
   }
}
