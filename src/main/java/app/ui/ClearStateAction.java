/*
 * Defers a call to TrashScreenKt.onActionClick with a captured state holder, text, session, tag,
 * strings, scope and host state. invoke runs the call with no arguments and returns Unit.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;

public final class ClearStateAction implements Function0 {
   public final String text;
   public final ConversationViewModel session;
   public final CoroutineScope scope;
   public final SnackbarHostState hostState;
   public final AppStrings strings;
   public final Tag tag;
   public final MutableState state;

   /**
    * state comes first in the parameters, last among the fields, and first again in the
    * onActionClick call.
    */
   public ClearStateAction(MutableState state, String text, ConversationViewModel session, Tag tag, AppStrings strings, CoroutineScope scope, SnackbarHostState hostState) {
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
