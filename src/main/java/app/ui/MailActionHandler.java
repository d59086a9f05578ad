/*
 * Adapts one composable callback, taking a composer and an Integer of change bits, to several UI
 * pieces, and kind picks which one runs. Kind 0 shows a backup progress percentage and count. Kind
 * 1 shows a restore text button, kind 2 shows edit and delete icon buttons for a category, and
 * kind 3 shows a conversation row. Kinds 4 to 7 and the default forward the five stored values to
 * dialogs and lists in AddressScreenKt. The five Object fields are shared by every kind and are
 * cast differently in each case, so the order of the constructor arguments decides what each case
 * receives.
 */
package app.ui;

import app.filter.AmountInfo;
import ir.rentalix.domain.BulkCampaign;
import app.filter.Message;
import app.filter.Conversation;
import app.filter.CustomCategory;
import app.filter.Language;
import app.filter.LinkVerdict;
import app.filter.Draft;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeForward;
import androidx.compose.material3.TextKtForward;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class MailActionHandler implements Function2 {
  /**
   * Decides which branch of invoke runs. The typed constructors fix it at 2 or 1, so cases 0 and 3
   * to 7 can only be reached through the two generic constructors.
   */
  public final int kind;
  /**
   * These fields hold no fixed type; each case casts them itself, and a value stored in the wrong
   * slot fails with a ClassCastException only when invoke runs.
   */
  public final Object onSelect, viewModel, scope, callback, folderState;

  /**
   * Used for kind 2: onSelect receives the edit callback, callback receives the delete callback,
   * and folderState holds the category that both act on.
   */
  public MailActionHandler(Function1 valueCallback, CustomCategory customCategory, AppStrings chatEventHandler, AppColors appColors, Function1 valueCallback2) {
    kind = 2;
    onSelect = valueCallback;
    folderState = customCategory;
    viewModel = chatEventHandler;
    scope = appColors;
    callback = valueCallback2;
  }

  /**
   * Used for kind 1: onSelect holds the settings view model, folderState holds the backup to
   * restore, and callback holds the state handed to the restore action.
   */
  public MailActionHandler(AppStrings chatEventHandler, SmsSettingsViewModel smsSettingsViewModel, BulkCampaign backupEntry, AppColors appColors, MutableState mutableState) {
    kind = 1;
    viewModel = chatEventHandler;
    onSelect = smsSettingsViewModel;
    folderState = backupEntry;
    scope = appColors;
    callback = mutableState;
  }

  /**
   * This generic form serves any kind. Callers must order the arguments to match the casts in that
   * kind's case.
   */
  public MailActionHandler(Object selectValue, Object folderValue, Object callbackValue, Object viewModelValue, Object scopeValue, int kind) {
    this.kind = kind;
    onSelect = selectValue;
    folderState = folderValue;
    callback = callbackValue;
    viewModel = viewModelValue;
    scope = scopeValue;
  }

  /**
   * The flags argument is not stored, and the two functions are kept in callback and scope.
   */
  public MailActionHandler(Object selectValue, Object folderValue, Function callbackFunction, Object viewModelValue, Function scopeFunction, int flags, int kind) {
    this.kind = kind;
    onSelect = selectValue;
    folderState = folderValue;
    callback = callbackFunction;
    viewModel = viewModelValue;
    scope = scopeFunction;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (kind) {
      case 0:
        Composer composer = (Composer) p1;
        int changed = ((Integer) p2).intValue();
        // Each composed case uses this same shouldExecute check on the low bits of the change mask;
        // when it fails, only skipToGroupEnd is called and the case emits nothing.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
          BulkCampaign backup = (BulkCampaign) folderState;
          List allAttempts = backup.getSteps();
          // Integer division truncates, so 3 done out of 4 gives 300 / 4 = 75 and 2 out of 3 gives
          // 66. An empty entry list yields 0 instead of dividing by zero.
          int percentage = allAttempts.size() != 0 ? (backup.processedCount() * 100) / allAttempts.size() : 0;
          String percentageStr = percentage + "\u066a";
          // Only Persian keeps the Arabic percent sign
          if (((AppStrings) viewModel).language != Language.FA) {
            percentageStr = StringsKt.replace(percentageStr, (char) 1642, '%', false);
          }
          // Localizing happens after the percent character has been chosen, so it works on the
          // final string.
          String totalStr = ((DateFormatter) onSelect).localize(percentageStr);
          long onSurface = ColorSchemeForward.getOnSurface((ColorScheme) callback);
          TextKtForward.Text(totalStr, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, Buttons.textStyle(28, FontWeight.Companion.getBold(), onSurface, 0.0f, 8), composer, 0, 0, 131070);
          // The second, smaller line shows progressText of the done count against the total,
          // localized the same way as the percentage.
          String totalCountStr = ((DateFormatter) onSelect).localize(((AppStrings) viewModel).progressText(backup.processedCount(), allAttempts.size()));
          TextKtForward.Text(totalCountStr, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, Buttons.textStyle(12, null, ((AppColors) scope).getTextSecondary(), 0.0f, 10), composer, 0, 0, 131070);
        } else composer.skipToGroupEnd();
        return Unit.INSTANCE;

      case 1:
        Composer composer1 = (Composer) p1;
        int changed1 = ((Integer) p2).intValue();
        if (composer1.shouldExecute((changed1 & 3) != 2, changed1 & 1)) {
          AppStrings chatEventHandler2 = (AppStrings) viewModel;
          SmsSettingsViewModel smsVM = (SmsSettingsViewModel) onSelect;
          BulkCampaign backup1 = (BulkCampaign) folderState;
          AppColors appColors = (AppColors) scope;
          MutableState confirmState = (MutableState) callback;
          String restoreText = chatEventHandler2.restoreLabel;
          // The restore action is rebuilt only when changedInstance reports a change for the view
          // model or the backup, or when rememberedValue returns Composer.Empty. Otherwise the stored
          // instance is reused, so the button keeps the same Function0 across recompositions.
          boolean restoreChanged = composer1.changedInstance(smsVM) | composer1.changedInstance(backup1);
          Object restoreAction = composer1.rememberedValue();
          if (restoreChanged || restoreAction == Composer.Companion.getEmpty()) {
            restoreAction = new BackupEntryAction(smsVM, backup1, confirmState, 1);
            composer1.updateRememberedValue(restoreAction);
          }
          ActionBar.textButton(restoreText, (Function0) restoreAction, null, appColors.getDanger(), 0.0f, composer1, 0, 20);
        } else composer1.skipToGroupEnd();
        return Unit.INSTANCE;

      case 2:
        Composer composer2 = (Composer) p1;
        int changed2 = ((Integer) p2).intValue();
        if (composer2.shouldExecute((changed2 & 3) != 2, changed2 & 1)) {
          Function1 valueCallback = (Function1) onSelect;
          CustomCategory customCategory = (CustomCategory) folderState;
          AppStrings chatEventHandler = (AppStrings) viewModel;
          AppColors appColors2 = (AppColors) scope;
          Function1 valueCallback2 = (Function1) callback;

          // The edit action depends on both the callback, checked with changed, and the category,
          // checked with changedInstance; a change in either rebuilds the DeferredInvocation.
          boolean editChanged = composer2.changed(valueCallback) | composer2.changedInstance(customCategory);
          Object editAction = composer2.rememberedValue();
          if (editChanged || editAction == Composer.Companion.getEmpty()) {
            editAction = new DeferredInvocation(valueCallback, customCategory, 0);
            composer2.updateRememberedValue(editAction);
          }
          ActionBar.iconButton("edit", (Function0) editAction, chatEventHandler.editLabel, null, appColors2.getTextSecondary(), 20f, false, 0L, false, composer2, 196614, 456);

          // Delete follows the same pattern with its own rememberedValue read, and DeferredInvocation kind 1
          // wraps the second callback.
          boolean deleteChanged = composer2.changed(valueCallback2) | composer2.changedInstance(customCategory);
          Object deleteAction = composer2.rememberedValue();
          if (deleteChanged || deleteAction == Composer.Companion.getEmpty()) {
            deleteAction = new DeferredInvocation(valueCallback2, customCategory, 1);
            composer2.updateRememberedValue(deleteAction);
          }
          ActionBar.iconButton("delete", (Function0) deleteAction, chatEventHandler.deleteLabel, null, appColors2.getDanger(), 20f, false, 0L, false, composer2, 196614, 456);
        } else composer2.skipToGroupEnd();
        return Unit.INSTANCE;

      case 3:
        Composer composer3 = (Composer) p1;
        int bits3 = ((Integer) p2).intValue();
        if (composer3.shouldExecute((bits3 & 3) != 2, bits3 & 1)) {
          Set selectedIds = (Set) callback;
          Conversation conversation = (Conversation) onSelect;

          long threadId = conversation.getThreadId();
          // Drafts are keyed by the boxed Long thread id. A thread with no draft passes null text
          // to the row.
          Draft draft = (Draft) ((HomeState) folderState).getDrafts().get(Long.valueOf(threadId));
          String draftText = draft != null ? draft.getBody() : null;
          boolean isSelected = selectedIds.contains(Long.valueOf(threadId));

          // Here viewModel and scope hold Function1 callbacks, not objects; they are cast when the
          // DeferredCallback actions are built.
          boolean changed3 = composer3.changed(viewModel) | composer3.changedInstance(conversation);
          Object toggleAction = composer3.rememberedValue();
          if (changed3 || toggleAction == Composer.Companion.getEmpty()) {
            // Kind 1 of DeferredCallback wraps the tap callback and kind 2 wraps the long-press
            // callback, and both are bound to this conversation.
            toggleAction = new DeferredCallback((Function1) viewModel, conversation, 1);
            composer3.updateRememberedValue(toggleAction);
          }

          boolean changed4 = composer3.changed(scope) | composer3.changedInstance(conversation);
          Object longPressAction = composer3.rememberedValue();
          if (changed4 || longPressAction == Composer.Companion.getEmpty()) {
            longPressAction = new DeferredCallback((Function1) scope, conversation, 2);
            composer3.updateRememberedValue(longPressAction);
          }

          // Multi-SIM and reminder membership are read from the same HomeState for every row, and
          // the reminder check uses the thread id.
          TrashScreenKt.transactionItem(conversation, draftText, isSelected, (Function0) toggleAction, (Function0) longPressAction, ((HomeState) folderState).getMultiSim(), ((HomeState) folderState).getReminders().contains(Long.valueOf(threadId)), composer3, 0);
        } else {
          composer3.skipToGroupEnd();
        }
        return Unit.INSTANCE;

      case 5:
        // Cases 4 to 7 and the default skip the shouldExecute check. They only unbox p2, discard
        // its value, and pass a fixed mask through updateChangedFlags.
        Composer composer5 = (Composer) p1;
        ((Integer) p2).intValue();
        // In this case viewModel holds a String, not a handler.
        AddressScreenKt.ContactActionsDialog((Conversation) onSelect, (List) folderState, (Function0) callback, (String) viewModel, (Function0) scope, composer5, RecomposeScopeImplKt.updateChangedFlags(385));
        return Unit.INSTANCE;

      case 4:
        Composer composer4 = (Composer) p1;
        ((Integer) p2).intValue();
        AddressScreenKt.VerdictBanner((LinkVerdict) onSelect, (AmountInfo) folderState, (Function0) callback, (Function0) viewModel, (Function0) scope, composer4, RecomposeScopeImplKt.updateChangedFlags(24577));
        return Unit.INSTANCE;

      case 6:
        Composer composer6 = (Composer) p1;
        ((Integer) p2).intValue();
        AddressScreenKt.AddressListContent((ArrayList) onSelect, (Function1) folderState, (Function1) callback, (Function1) viewModel, (Function1) scope, composer6, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;

      case 7:
        Composer composer7 = (Composer) p1;
        ((Integer) p2).intValue();
        AddressScreenKt.showEncryptionOffer((Message) onSelect, (String) folderState, (Function0) callback, (Function0) viewModel, (Function0) scope, composer7, RecomposeScopeImplKt.updateChangedFlags(24577));
        return Unit.INSTANCE;

      // Every kind without its own case ends up here, including 8 and above.
      default:
        Composer composerDefault = (Composer) p1;
        ((Integer) p2).intValue();
        AddressScreenKt.MessageDialog((String) onSelect, (String) folderState, (Function0) callback, (Function0) viewModel, (Function0) scope, composerDefault, RecomposeScopeImplKt.updateChangedFlags(24577));
        return Unit.INSTANCE;
    }
  }
}
