/*
 * Captures the fifteen inputs of TrashScreenKt.SearchCard and repeats that call whenever invoke
 * receives a composer. It changes no state of its own. The visible flag, conversation, count, chat
 * entry and eleven click callbacks are passed back in the order they were given. The constructor
 * order and the SearchCard parameter order must stay aligned if either one changes.
 */
package app.ui;

import app.filter.ContactInfo;
import app.filter.Conversation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class LayoutSettingsAction implements Function2 {
   public final boolean visible;
   public final Conversation conversation;
   public final int count;
   public final Function0 firstAction;
   public final Function0 secondAction;
   public final ContactInfo entry;
   public final Function0 thirdAction;
   public final Function0 fourthAction;
   public final Function0 fifthAction;
   public final Function0 sixthAction;
   public final Function0 seventhAction;
   public final Function0 eighthAction;
   public final Function0 ninthAction;
   public final Function0 tenthAction;
   public final Function0 eleventhAction;

   /**
    * The trailing changed argument is accepted but not kept. The flags used on each call are a
    * fixed constant and are not derived from it.
    */
   public LayoutSettingsAction(boolean visible, Conversation conversation, int count, Function0 firstAction, Function0 secondAction, ContactInfo entry, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, Function0 sixthAction, Function0 seventhAction, Function0 eighthAction, Function0 ninthAction, Function0 tenthAction, Function0 eleventhAction, int changed) {
      this.visible = visible;
      this.conversation = conversation;
      this.count = count;
      this.firstAction = firstAction;
      this.secondAction = secondAction;
      this.entry = entry;
      this.thirdAction = thirdAction;
      this.fourthAction = fourthAction;
      this.fifthAction = fifthAction;
      this.sixthAction = sixthAction;
      this.seventhAction = seventhAction;
      this.eighthAction = eighthAction;
      this.ninthAction = ninthAction;
      this.tenthAction = tenthAction;
      this.eleventhAction = eleventhAction;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      // The flags are the same every time, so the second value passed to invoke has no effect on
      // the SearchCard call. That value is only cast to Number.
      int flags = RecomposeScopeImplKt.updateChangedFlags(805334017);
      TrashScreenKt.SearchCard(this.visible, this.conversation, this.count, this.firstAction, this.secondAction, this.entry, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, this.seventhAction, this.eighthAction, this.ninthAction, this.tenthAction, this.eleventhAction, composer, flags);
      return Unit.INSTANCE;
   }
}
