/*
 * Launches a SuspendActionLambda over the drawer state in the stored scope. Variants 0 and 1
 * always launch, with argument 1 or 2, and return Unit. Other variants launch only when a check
 * passes, and always return Boolean.TRUE.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClosedSessionAction implements Function0 {
   public final int variant;
   public final l7.t_2 scope;
   public final x0.t0_2 drawerState;

   public ClosedSessionAction(l7.t_2 scope, x0.t0_2 drawerState, int variant) {
      this.variant = variant;
      this.scope = scope;
      this.drawerState = drawerState;
   }

   /**
    * This constructor fixes variant at 2, which takes the conditional default branch.
    */
   public ClosedSessionAction(x0.t0_2 drawerState, l7.t_2 scope) {
      this.variant = 2;
      this.drawerState = drawerState;
      this.scope = scope;
   }

   @Override
   public final Object invoke() {
      SuspendActionLambda task;
      switch(this.variant) {
      case 0:
         task = new SuspendActionLambda(this.drawerState, null, 1);
         l7.v_2.u(this.scope, null, null, task, 3);
         break;
      case 1:
         task = new SuspendActionLambda(this.drawerState, null, 2);
         l7.v_2.u(this.scope, null, null, task, 3);
         break;
      default:
         x0.t0_2 drawerState = this.drawerState;
         // The lambda with argument 4 is launched only when drawerState.a returns true for Closed.
         // Either way the call returns true, unlike the Unit returned by the other variants.
         if((Boolean)drawerState.a.invoke(x0.u0_2.Closed)) {
            task = new SuspendActionLambda(drawerState, null, 4);
            l7.v_2.u(this.scope, null, null, task, 3);
         }

         return Boolean.TRUE;
      }

      return Unit.INSTANCE;
   }
}
