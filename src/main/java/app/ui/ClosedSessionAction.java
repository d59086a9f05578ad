/*
 * Launches a SuspendActionLambda over the drawer state in the stored scope. Variants 0 and 1
 * always launch, with argument 1 or 2, and return Unit. Other variants launch only when a check
 * passes, and always return Boolean.TRUE.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.DrawerValue;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ClosedSessionAction implements Function0 {
   public final int variant;
   public final CoroutineScope scope;
   public final DrawerState drawerState;

   public ClosedSessionAction(CoroutineScope scope, DrawerState drawerState, int variant) {
      this.variant = variant;
      this.scope = scope;
      this.drawerState = drawerState;
   }

   /**
    * This constructor fixes variant at 2, which takes the conditional default branch.
    */
   public ClosedSessionAction(DrawerState drawerState, CoroutineScope scope) {
      this.variant = 2;
      this.drawerState = drawerState;
      this.scope = scope;
   }

   @Override
   public final Object invoke() {
      SuspendActionLambda task;
      switch(this.variant) {
      case 0:
         task = new SuspendActionLambda(this.drawerState, 1);
         BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
         break;
      case 1:
         task = new SuspendActionLambda(this.drawerState, 2);
         BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
         break;
      default:
         DrawerState drawerState = this.drawerState;
         // The lambda with argument 4 is launched only when drawerState.a returns true for Closed.
         // Either way the call returns true, unlike the Unit returned by the other variants.
         if((Boolean)drawerState.getConfirmStateChange$material3().invoke(DrawerValue.Closed)) {
            task = new SuspendActionLambda(drawerState, 4);
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
         }

         return Boolean.TRUE;
      }

      return Unit.INSTANCE;
   }
}
