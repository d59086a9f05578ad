/*
 * Runs one of two view-model jobs on a message when it is invoked. Kind 0 launches an l0_2 job of
 * kind 15 with the whole message; every other kind launches kind 14 with the result of listOf on the
 * message id. Both run in the view model's viewModelScope.
 */
package app.ui;

import app.filter.Message;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import java.util.List;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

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
        CoroutineScope vM = ViewModelKt.getViewModelScope(convVM);
        BuildersKt.launch(vM, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new androidx.lifecycle.ScheduledSuspendTask(15, convVM, msg));
        return Unit.INSTANCE;

      default:
        // Only the id is passed on here, not the message itself.
        List ids = CollectionsKt.listOf(request.getId());
        ConversationViewModel convVM2 = owner;
        CoroutineScope vM2 = ViewModelKt.getViewModelScope(convVM2);
        BuildersKt.launch(vM2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new androidx.lifecycle.ScheduledSuspendTask(14, convVM2, ids));
        return Unit.INSTANCE;
    }
  }
}
