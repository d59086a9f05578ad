/*
 * Sets the repository's lockState value to false whenever it is invoked. Both variant branches
 * are identical, so the variant does not change the outcome.
 */
package app.ui;

import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function0;

public final class ResetFlagAction implements Function0 {
   public final int variant;
   public final ChatRepository repository;

   public ResetFlagAction(ChatRepository repository, int variant) {
      this.variant = variant;
      this.repository = repository;
   }

   @Override
   public final Object invoke() {
      int variant = this.variant;
      ChatRepository repository = this.repository;
      switch(variant) {
      case 0: {
         MutableStateFlow flow = repository.lockState;
         Boolean value = Boolean.FALSE;
         // getClass throws NullPointerException here if lockState is null. It does so before
         // setValue receives the false value.
         flow.getClass();
         flow.setValue(value);
         return Unit.INSTANCE;
      }
      default: {
         MutableStateFlow flow = repository.lockState;
         Boolean value = Boolean.FALSE;
         flow.getClass();
         flow.setValue(value);
         return Unit.INSTANCE;
      }
      }
   }
}
