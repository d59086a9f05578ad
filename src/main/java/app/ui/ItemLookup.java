/*
 * Reads the element of the stored list at the index given to invoke and always returns null. All
 * thirteen variant branches do exactly the same work, so the variant never changes the outcome.
 */
package app.ui;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class ItemLookup implements Function1 {
   public final int variant;
   /**
    * The list is stored by reference and read only at call time. Changes made to it after
    * construction are therefore seen by later calls.
    */
   public final List items;

   public ItemLookup(int variant, List items) {
      this.variant = variant;
      this.items = items;
   }

   @Override
   public final Object invoke(Object index) {
      switch(this.variant) {
      case 0:
         ((Number)index).intValue();
         // The index must be a non-null Number, or the cast or the unboxing throws. List.get
         // throws for an index outside 0 to size minus 1; for example, index 3 on a three-element
         // list fails.
         this.items.get(((Number)index).intValue());
         return null;
      case 1:
         ((Number)index).intValue();
         this.items.get(((Number)index).intValue());
         return null;
      case 2:
         ((Number)index).intValue();
         this.items.get(((Number)index).intValue());
         return null;
      case 3:
         ((Number)index).intValue();
         this.items.get(((Number)index).intValue());
         return null;
      case 4:
         ((Number)index).intValue();
         this.items.get(((Number)index).intValue());
         return null;
      case 5:
         ((Number)index).intValue();
         this.items.get(((Number)index).intValue());
         return null;
      case 6:
         ((Number)index).intValue();
         this.items.get(((Number)index).intValue());
         return null;
      case 7:
         ((Number)index).intValue();
         this.items.get(((Number)index).intValue());
         return null;
      case 8:
         ((Number)index).intValue();
         this.items.get(((Number)index).intValue());
         return null;
      case 9:
         ((Number)index).intValue();
         this.items.get(((Number)index).intValue());
         return null;
      case 10:
         ((Number)index).intValue();
         this.items.get(((Number)index).intValue());
         return null;
      case 11:
         ((Number)index).intValue();
         this.items.get(((Number)index).intValue());
         return null;
      default:
         ((Number)index).intValue();
         this.items.get(((Number)index).intValue());
         return null;
      }
   }
}
