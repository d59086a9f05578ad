/*
 * Runs one of twelve click handlers, chosen by variant, and each handler reads the untyped target
 * and payload differently. Some pass a built route to a navigation callback and some write a new
 * value into a state holder. Others open a map from a Context or launch a coroutine in a view
 * model's scope. The casts in each case must match what the creator stored; a mismatch throws
 * ClassCastException only when the handler runs, not at construction.
 */
package app.ui;

import android.content.Context;
import androidx.lifecycle.ScheduledSuspendTask;
import androidx.lifecycle.ViewModelKt;
import ir.rentalix.domain.BulkCampaign;
import app.filter.BulkTemplate;
import app.filter.ConversationItem;
import app.filter.StarredMessage;
import app.filter.ScheduledMessage;
import app.model.FilterPolicy;
import model.SearchHit;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class EventAction implements Function0 {
   public final int variant;
   public final Object target;
   public final Object payload;

   public EventAction(int variant, Object target, Object payload) {
      this.variant = variant;
      this.target = target;
      this.payload = payload;
   }

   /**
    * Used only for case 1. It stores a template that invoke later writes into the target state
    * holder.
    */
   public EventAction(BulkTemplate payload, MutableState target) {
      this.variant = 1;
      this.payload = payload;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      int variant = this.variant;
      Unit unit = Unit.INSTANCE;
      Object payload = this.payload;
      Object target = this.target;
      switch(variant) {
      case 0:
         ((Function1)target).invoke("bulk/template?id=" + ((BulkTemplate)payload).getId());
         return unit;
      case 1:
         ((MutableState)target).setValue((BulkTemplate)payload);
         return unit;
      case 2:
         // The map query is the text TrashScreenKt.selectedSubstring takes from the payload state
         // at click time, not at construction.
         TrashScreenKt.openMap((Context)target, TrashScreenKt.selectedSubstring((MutableState)payload));
         return unit;
      case 3:
         ((MutableState)payload).setValue(((ScheduledMessage)target).getBody());
         return unit;
      case 4:
         ((Function1)target).invoke(ChatLinks.buildChatUriFrom(6, ((SearchHit)payload).getItem().getThreadId(), null));
         return unit;
      case 5: {
         BackupViewModel viewModel = (BackupViewModel)target;
         BulkCampaign entry = (BulkCampaign)payload;
         BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScheduledSuspendTask(26, viewModel, entry));
         return unit;
      }
      case 6: {
         MutableState state = (MutableState)payload;
         FilterPolicy option = (FilterPolicy)target;
         List items = FormScreens.getItems();
         state.setValue(option);
         return unit;
      }
      case 7:
         ((Function1)target).invoke(ChatLinks.buildChatUriFrom(6, ((StarredMessage)payload).threadId, null));
         return unit;
      case 8: {
         BackupViewModel viewModel = (BackupViewModel)target;
         StarredMessage reaction = (StarredMessage)payload;
         BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScheduledSuspendTask(29, viewModel, reaction));
         return unit;
      }
      case 9:
         TrashScreenKt.openMap((Context)target, ((StarredMessage)payload).address);
         return unit;
      case 10: {
         MutableState state = (MutableState)payload;
         List items = FormScreens.getItems();
         // The new set is what SetsKt.minus returns for the current set and this item's key. It
         // replaces the old set as a whole instead of being changed in place.
         state.setValue(SetsKt.minus((Set)state.getValue(), ((ConversationItem)target).getId()));
         return unit;
      }
      // Every variant above 10 lands here and passes payload, cast to String, to target.
      default:
         ((Function1)target).invoke((String)payload);
         return unit;
      }
   }
}
