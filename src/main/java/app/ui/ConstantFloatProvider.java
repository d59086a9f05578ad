/*
 * Returns the same stored Float on every call, whatever the variant. Each branch first unboxes the
 * value, so a null value throws NullPointerException.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class ConstantFloatProvider implements Function0 {
   public final int variant;
   public final Float value;

   public ConstantFloatProvider(Float value, int variant) {
      this.variant = variant;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
      case 0:
         ((Number)this.value).floatValue();
         return this.value;
      default:
         ((Number)this.value).floatValue();
         return this.value;
      }
   }
}
