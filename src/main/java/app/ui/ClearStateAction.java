/*
 * Defers a call to TrashScreenKt.onActionClick with a captured state holder, text, session, tag,
 * strings, scope and host state. invoke runs the call with no arguments and returns Unit.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearStateAction implements Function0 {
   public final String text;
   public final ChatSession session;
   public final l7.t_2 scope;
   public final x0.d4_2 hostState;
   public final AppStrings strings;
   public final Tag tag;
   public final b1.l1_2 state;

   /**
    * state comes first in the parameters, last among the fields, and first again in the
    * onActionClick call.
    */
   public ClearStateAction(b1.l1_2 state, String text, ChatSession session, Tag tag, AppStrings strings, l7.t_2 scope, x0.d4_2 hostState) {
      this.text = text;
      this.session = session;
      this.scope = scope;
      this.hostState = hostState;
      this.strings = strings;
      this.tag = tag;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      TrashScreenKt.onActionClick(this.state, this.text, this.session, this.tag, this.strings, this.scope, this.hostState);
      return Unit.INSTANCE;
   }
}
