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
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LoadAndSaveAction implements Function0 {
   public final int variant;
   public final Object owner;
   public final Object source;
   public final MutableState firstState;
   public final MutableState secondState;
   public final Object target;
   public final Object payload;

   public LoadAndSaveAction(Context owner, CoroutineScope source, MutableState firstState, MutableState secondState, SnackbarHostState target, AppStrings payload) {
      this.variant = 0;
      this.owner = owner;
      this.source = source;
      this.firstState = firstState;
      this.secondState = secondState;
      this.target = target;
      this.payload = payload;
   }

   public LoadAndSaveAction(Function1 owner, MutableState firstState, State source, MutableState secondState, MutableState target, MutableState payload) {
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
         TrashScreenKt.showSnackbar2((CoroutineScope)this.source, (SnackbarHostState)this.target, ((AppStrings)this.payload).getCopiedMessage());
         return Unit.INSTANCE;
      default:
         text = TrashScreenKt.selectedSubstring((MutableState)this.payload);
         this.firstState.setValue(null);
         int size = ((List)((State)this.source).getValue()).size();
         // When the settings in secondState are not premium and source already lists 3 or more
         // items, the mode switch replaces the editor. With 2 items the editor opens; with 3 it
         // does not. Premium settings always open the editor.
         if(!JsonUtils.isPremium((SettingsState)this.secondState.getValue()) && size >= 3) {
            ((MutableState)this.target).setValue(ChatMode.SAVED_ITEMS);
         } else {
            ((Function1)this.owner).invoke(ChatLinks.savedEditRoute(0L, text));
         }

         return Unit.INSTANCE;
      }
   }
}
