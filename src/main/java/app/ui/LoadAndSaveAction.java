/*
 * Handles two actions on a piece of selected text, chosen by which constructor built the object.
 * Variant 0 copies the selection to the clipboard, clears secondState and launches a coroutine in
 * the source scope with the host state, the strings and the copied text. Variant 1 clears
 * firstState and then either switches target to the saved-items mode or opens the saved-item
 * editor through the owner callback.
 */
package app.ui;

import android.content.Context;
import app.filter.ChatMode;
import app.filter.SettingsState;
import app.io.JsonUtils;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LoadAndSaveAction implements Function0 {
   public final int variant;
   public final Object owner;
   public final Object source;
   public final b1.l1_2 firstState;
   public final b1.l1_2 secondState;
   public final Object target;
   public final Object payload;

   public LoadAndSaveAction(Context owner, l7.t_2 source, b1.l1_2 firstState, b1.l1_2 secondState, x0.d4_2 target, AppStrings payload) {
      this.variant = 0;
      this.owner = owner;
      this.source = source;
      this.firstState = firstState;
      this.secondState = secondState;
      this.target = target;
      this.payload = payload;
   }

   public LoadAndSaveAction(Function1 owner, b1.l1_2 firstState, b1.l3_2 source, b1.l1_2 secondState, b1.l1_2 target, b1.l1_2 payload) {
      this.variant = 1;
      this.owner = owner;
      this.firstState = firstState;
      this.source = source;
      this.secondState = secondState;
      this.target = target;
      this.payload = payload;
   }

   @Override
   public final Object invoke() {
      String text;
      switch(this.variant) {
      case 0:
         // The substring is taken before any state is cleared and is held as a String. Clearing
         // secondState afterwards therefore does not change the copied or passed text.
         text = TrashScreenKt.selectedSubstring(this.firstState);
         TrashScreenKt.copyToClipboard((Context)this.owner, text);
         this.secondState.setValue(null);
         l7.v_2.u((l7.t_2)this.source, null, null, new b1.l2_2((x0.d4_2)this.target, (AppStrings)this.payload, text, null, 10), 3);
         return Unit.INSTANCE;
      default:
         text = TrashScreenKt.selectedSubstring((b1.l1_2)this.payload);
         this.firstState.setValue(null);
         int size = ((List)((b1.l3_2)this.source).getValue()).size();
         // When the settings in secondState are not premium and source already lists 3 or more
         // items, the mode switch replaces the editor. With 2 items the editor opens; with 3 it
         // does not. Premium settings always open the editor.
         if(!JsonUtils.isPremium((SettingsState)this.secondState.getValue()) && size >= 3) {
            ((b1.l1_2)this.target).setValue(ChatMode.SAVED_ITEMS);
         } else {
            ((Function1)this.owner).invoke(Routes.buildSavedEditUri(1, 0L, text));
         }

         return Unit.INSTANCE;
      }
   }
}
