/*
 * Runs one of two view-model jobs on a message when it is invoked. Kind 0 launches an l0_2 job of
 * kind 15 with the whole message; every other kind launches kind 14 with the result of d7.a_2.I on
 * the message id. Both run in the scope that v0_2.h gives for the view model.
 */
package app.ui;

import app.filter.Message;
import b7.Function0;
import l7.CoroutineScope;
import o6.Unit;
import java.util.List;

public final class RefreshAction3 implements Function0 {
  public final int kind;
  public final ConversationViewModel owner;
  public final Message request;

  public RefreshAction3(ConversationViewModel convVM, Message message, int i) {
    kind = i;
    owner = convVM;
    request = message;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        ConversationViewModel convVM = owner;
        Message msg = request;
        // The job is only launched, so invoke returns at once without waiting for it.
        CoroutineScope vM = androidx.lifecycle.v0_2.h(convVM);
        l7.v_2.u(vM, null, null, new androidx.lifecycle.l0_2(convVM, msg, null, 15), 3);
        return Unit.INSTANCE;

      default:
        // Only the id is passed on here, not the message itself.
        List ids = d7.a_2.I(request.id);
        ConversationViewModel convVM2 = owner;
        CoroutineScope vM2 = androidx.lifecycle.v0_2.h(convVM2);
        l7.v_2.u(vM2, null, null, new androidx.lifecycle.l0_2(convVM2, ids, null, 14), 3);
        return Unit.INSTANCE;
    }
  }
}
