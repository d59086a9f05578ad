/*
 * Runs one of three click actions chosen by kind, reading the current values of the captured
 * mutable states at the moment of the click. Kind 0 saves a bulk message template, or shows a
 * warning when the body is empty. Kind 1 builds a CustomCategory from the form states and passes
 * it to a callback. Kind 2 restores the selected backup items, clears the selection and launches a
 * snackbar with a localized count. The fields are reused across kinds with different types, as
 * each constructor's assignments show.
 */
package app.ui;

import app.filter.BulkTemplate;
import app.filter.ConversationItem;
import app.filter.CustomCategory;
import app.filter.NotificationSettings;
import app.sms.AppDataRepository;
import app.sms.LambdaDispatcher;
import app.sms.SmsSyncManager;
import app.sms.MessageStoreTask;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.input.TextFieldValue;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RestoreMessagesAction implements Function0 {
  public final int kind;
  /**
   * For kind 1 these hold the name and date-format inputs; for kinds 0 and 2 they hold the body
   * text, or the item list and the selection set.
   */
  public final MutableState querySource, selectionState;
  public final Object mailbox, listener, strings, scope, snackbarHost, onDone;

  // case 2
  public RestoreMessagesAction(MutableState destMutable, MutableState selectionStateMut,
                                BackupViewModel backupVM, DateFormatter dateFormatterVal,
                                AppStrings chatEventHandler, CoroutineScope coroutineScope,
                                SnackbarHostState hostStateVal, Function1 onRestoredCallback) {
    kind = 2;
    // The restore path reads querySource as a List of ConversationItem and selectionState as a Set
    // of their ids.
    querySource = destMutable;
    selectionState = selectionStateMut;
    mailbox = backupVM;
    listener = dateFormatterVal;
    strings = chatEventHandler;
    scope = coroutineScope;
    snackbarHost = hostStateVal;
    onDone = onRestoredCallback;
  }

  // case 1
  public RestoreMessagesAction(Function1 settingsCallback, CustomCategory existingCategory, ArrayList categoryIds, MutableState nameInput, MutableState dateFormatInput, MutableState antispamModeInput, MutableState archiveAfterInput, MutableState notifSettingsInput) {
    kind = 1;
    // The category form stores its callback in scope and the existing category, which may be null,
    // in mailbox.
    scope = settingsCallback;
    mailbox = existingCategory;
    listener = categoryIds;
    querySource = nameInput;
    selectionState = dateFormatInput;
    onDone = antispamModeInput;
    snackbarHost = archiveAfterInput;
    strings = notifSettingsInput;
  }

  // case 0
  public RestoreMessagesAction(CoroutineScope coroutineScope, SmsSettingsViewModel smsVM, BulkTemplate currentTemplate, Function0 onSaveCallback, MutableState blindStateMut, SnackbarHostState hostStateVal, AppStrings chatEventHandler, MutableState selectionStateMut) {
    kind = 0;
    scope = coroutineScope;
    mailbox = smsVM;
    listener = currentTemplate;
    onDone = onSaveCallback;
    querySource = blindStateMut;
    snackbarHost = hostStateVal;
    strings = chatEventHandler;
    selectionState = selectionStateMut;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        // When isBlank holds for the body text, nothing is saved and onDone is not called; only a
        // PrefetchCoroutine of kind 4 is launched.
        if (StringsKt.isBlank(((TextFieldValue) querySource.getValue()).getText())) {
          SnackbarHostState hostState = (SnackbarHostState) snackbarHost;
          AppStrings chatEventHandler =
              (AppStrings) strings;
          CoroutineScope coroutineScope = (CoroutineScope) scope;
          BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PrefetchCoroutine(hostState, chatEventHandler, null, 4));
        } else {
          String currentText = (String) selectionState.getValue();
          String placeholder = StringsKt.trim((CharSequence) currentText).toString();
          // Without a name, the template takes the start of its first line
          if (StringsKt.isBlank(placeholder)) {
            String query = StringsKt.trim((CharSequence) ((TextFieldValue) querySource.getValue()).getText()).toString();
            Iterator words = StringsKt.lineSequence(query).iterator();
            if (!words.hasNext()) {
              // If lineSequence produces no element, the click fails with this exception rather than saving
              // a template without a name.
              throw new NoSuchElementException("Sequence is empty.");
            }
            placeholder = StringsKt.take((String) words.next(), 24);
          }
          BulkTemplate baseTemplate = (BulkTemplate) listener;
          // With no current template, an empty one with id 0 is used as the base, so the branch at
          // the next step treats it as new.
          BulkTemplate base = baseTemplate == null ? new BulkTemplate(0L, "", "", 0, 0L) : baseTemplate;
          BulkTemplate updated = base.copy(base.getId(), placeholder, StringsKt.trim((CharSequence) ((TextFieldValue) querySource.getValue()).getText()).toString(), base.getUses(), base.getCreatedAt());
          AppDataRepository repo = ((SmsSettingsViewModel) mailbox).userData;
          repo.getClass();
          // An id of 0 marks an unsaved template: the second copy assigns repo.nextId() and the
          // current time. Templates that already have an id keep it.
          BulkTemplate toSave = updated.getId() == 0 ? updated.copy(repo.nextId(), updated.getName(), updated.getBody(), updated.getUses(), System.currentTimeMillis()) : updated;
          // The write goes through the repository's template store, with a LambdaDispatcher of
          // kind 6 carrying the template.
          repo.bulkTemplatesStore.update(new LambdaDispatcher(6, toSave));
          SnackbarHostState hostState = (SnackbarHostState) snackbarHost;
          AppStrings chatEventHandler =
              (AppStrings) strings;
          CoroutineScope coroutineScope = (CoroutineScope) scope;
          // The confirmation coroutine is only launched and not awaited, so onDone runs right
          // after it is started.
          BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PrefetchCoroutine(hostState, chatEventHandler, null, 5));
          ((Function0) onDone).invoke();
        }
        return Unit.INSTANCE;

      // An existing category keeps its id, and a new one is sent with id 0. Every state is read at
      // click time, so the latest form input is used.
      case 1:
        ((Function1) scope).invoke(new CustomCategory(
            mailbox != null ? ((CustomCategory) mailbox).getId() : 0,
            StringsKt.trim((CharSequence) (String) querySource.getValue()).toString(),
            (String) selectionState.getValue(),
            ((Number) ((MutableState) onDone).getValue()).intValue(),
            (List) ((MutableState) snackbarHost).getValue(),
            (ArrayList) listener,
            (NotificationSettings) ((MutableState) strings).getValue()));
        return Unit.INSTANCE;

      default:
        BackupViewModel backupVM = (BackupViewModel) mailbox;
        DateFormatter dateFormatter = (DateFormatter) listener;
        AppStrings chatEventHandler =
            (AppStrings) strings;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        SnackbarHostState hostState = (SnackbarHostState) snackbarHost;
        Function1 callback = (Function1) onDone;
        // Items are kept in list order when their id is in the selection set, which is read again
        // for each element.
        Iterable conversations = (List) querySource.getValue();
        ArrayList selected = new ArrayList();
        for (Object element : conversations) {
          if (((Set) selectionState.getValue()).contains(((ConversationItem) element).getId())) {
            selected.add(element);
          }
        }
        SmsSyncManager store = backupVM.messages;
        store.getClass();
        // The restore runs on the message store's own scope, separate from the UI scope that shows
        // the snackbar.
        BuildersKt.launch(store.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MessageStoreTask(store, selected, null, 1));
        // The selection is replaced only after filtering; doing it first would make the filter
        // select against the new value.
        selectionState.setValue(SetsKt.emptySet());
        // The count is turned into localized digits once and reused in every wording; for example,
        // 3 plain messages give "3 messages restored" when persian is false.
        String countDigits = dateFormatter.localize(String.valueOf(selected.size()));
        String message;
        // An empty selection still launches the restore task and reports a count of zero with the
        // message wording.
        if (selected.isEmpty()) {
          chatEventHandler.getClass();
          message = countDigits.concat(" \u067e\u06cc\u0627\u0645 \u0628\u0627\u0632\u06cc\u0627\u0628\u06cc \u0634\u062f");
          if (!chatEventHandler.persian) {
            message = countDigits + " messages restored";
          }
        } else {
          // One whole conversation among the items makes it a conversation restore
          boolean anyConversation = false;
          // The scan stops at the first item flagged as a conversation, so one such item is enough
          // to switch the wording.
          int i = 0;
          int size = selected.size();
          while (true) {
            if (i >= size) {
              break;
            }
            Object item = selected.get(i);
            i++;
            if (((ConversationItem) item).getWhole()) {
              anyConversation = true;
              break;
            }
          }
          if (anyConversation) {
            chatEventHandler.getClass();
            message = countDigits.concat(" \u06af\u0641\u062a\u200c\u0648\u06af\u0648 \u0628\u0627\u0632\u06cc\u0627\u0628\u06cc \u0634\u062f");
            if (!chatEventHandler.persian) {
              message = countDigits + " conversations restored";
            }
          } else {
            chatEventHandler.getClass();
            message = countDigits.concat(" \u067e\u06cc\u0627\u0645 \u0628\u0627\u0632\u06cc\u0627\u0628\u06cc \u0634\u062f");
            if (!chatEventHandler.persian) {
              message = countDigits + " messages restored";
            }
          }
        }
        // The snackbar coroutine receives the final text together with the callback to run.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new androidx.lifecycle.m0_2(hostState, message, chatEventHandler, callback, null, 7));
        return Unit.INSTANCE;
    }
  }
}
