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
import app.sms.MessageStore;
import app.sms.MessageStoreTask;
import b7.Function0;
import b7.Function1;
import l7.CoroutineScope;
import o6.Unit;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public final class RestoreMessagesAction implements Function0 {
  public final int kind;
  /**
   * For kind 1 these hold the name and date-format inputs; for kinds 0 and 2 they hold the body
   * text, or the item list and the selection set.
   */
  public final b1.l1_2 querySource, selectionState;
  public final Object mailbox, listener, strings, scope, snackbarHost, onDone;

  // case 2
  public RestoreMessagesAction(b1.l1_2 destMutable, b1.l1_2 selectionStateMut,
                                BackupViewModel backupVM, DateFormatter dateFormatterVal,
                                ChatEventHandler chatEventHandler, CoroutineScope coroutineScope,
                                x0.d4_2 hostStateVal, Function1 onRestoredCallback) {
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
  public RestoreMessagesAction(Function1 settingsCallback, CustomCategory existingCategory, ArrayList categoryIds, b1.l1_2 nameInput, b1.l1_2 dateFormatInput, b1.l1_2 antispamModeInput, b1.l1_2 archiveAfterInput, b1.l1_2 notifSettingsInput) {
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
  public RestoreMessagesAction(CoroutineScope coroutineScope, SmsSettingsViewModel smsVM, BulkTemplate currentTemplate, Function0 onSaveCallback, b1.l1_2 blindStateMut, x0.d4_2 hostStateVal, ChatEventHandler chatEventHandler, b1.l1_2 selectionStateMut) {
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
        // When y0 holds for the body text, nothing is saved and onDone is not called; only a
        // PrefetchCoroutine of kind 4 is launched.
        if (j7.j_2.y0(((b3.z_2) querySource.getValue()).a.e)) {
          x0.d4_2 hostState = (x0.d4_2) snackbarHost;
          ChatEventHandler chatEventHandler =
              (ChatEventHandler) strings;
          CoroutineScope coroutineScope = (CoroutineScope) scope;
          l7.v_2.u(coroutineScope, null, null, new PrefetchCoroutine(hostState, chatEventHandler, null, 4), 3);
        } else {
          String currentText = (String) selectionState.getValue();
          String placeholder = j7.j_2.P0(currentText).toString();
          // Without a name, the template takes the start of its first line
          if (j7.j_2.y0(placeholder)) {
            String query = j7.j_2.P0(((b3.z_2) querySource.getValue()).a.e).toString();
            j7.c_2 words = (j7.c_2) j7.j_2.A0(query).iterator();
            if (!words.hasNext()) {
              // If A0 produces no element, the click fails with this exception rather than saving
              // a template without a name.
              throw new NoSuchElementException("Sequence is empty.");
            }
            placeholder = j7.j_2.N0(24, (String) words.next());
          }
          BulkTemplate baseTemplate = (BulkTemplate) listener;
          // With no current template, an empty one with id 0 is used as the base, so the branch at
          // the next step treats it as new.
          BulkTemplate updated = BulkTemplate.copy(baseTemplate == null ? new BulkTemplate(0, 0L, 0L, "", "") : baseTemplate, 0L, placeholder, j7.j_2.P0(((b3.z_2) querySource.getValue()).a.e).toString(), 0, 0L, 25);
          AppDataRepository repo = ((SmsSettingsViewModel) mailbox).userData;
          repo.getClass();
          // An id of 0 marks an unsaved template: the second copy assigns repo.nextId() and the
          // current time. Templates that already have an id keep it.
          BulkTemplate toSave = updated.id == 0 ? BulkTemplate.copy(updated, repo.nextId(), null, null, 0, System.currentTimeMillis(), 14) : updated;
          // The write goes through the repository's template store, with a LambdaDispatcher of
          // kind 6 carrying the template.
          repo.bulkTemplatesStore.b(new LambdaDispatcher(6, toSave));
          x0.d4_2 hostState = (x0.d4_2) snackbarHost;
          ChatEventHandler chatEventHandler =
              (ChatEventHandler) strings;
          CoroutineScope coroutineScope = (CoroutineScope) scope;
          // The confirmation coroutine is only launched and not awaited, so onDone runs right
          // after it is started.
          l7.v_2.u(coroutineScope, null, null, new PrefetchCoroutine(hostState, chatEventHandler, null, 5), 3);
          ((Function0) onDone).invoke();
        }
        return Unit.INSTANCE;

      // An existing category keeps its id, and a new one is sent with id 0. Every state is read at
      // click time, so the latest form input is used.
      case 1:
        ((Function1) scope).invoke(new CustomCategory(
            mailbox != null ? ((CustomCategory) mailbox).id : 0,
            j7.j_2.P0((String) querySource.getValue()).toString(),
            (String) selectionState.getValue(),
            ((Number) ((b1.l1_2) onDone).getValue()).intValue(),
            (List) ((b1.l1_2) snackbarHost).getValue(),
            (ArrayList) listener,
            (NotificationSettings) ((b1.l1_2) strings).getValue()));
        return Unit.INSTANCE;

      default:
        BackupViewModel backupVM = (BackupViewModel) mailbox;
        DateFormatter dateFormatter = (DateFormatter) listener;
        ChatEventHandler chatEventHandler =
            (ChatEventHandler) strings;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        x0.d4_2 hostState = (x0.d4_2) snackbarHost;
        Function1 callback = (Function1) onDone;
        // Items are kept in list order when their id is in the selection set, which is read again
        // for each element.
        Iterable conversations = (List) querySource.getValue();
        ArrayList selected = new ArrayList();
        for (Object element : conversations) {
          if (((Set) selectionState.getValue()).contains(((ConversationItem) element).id)) {
            selected.add(element);
          }
        }
        MessageStore store = backupVM.messages;
        store.getClass();
        // The restore runs on the message store's own scope, separate from the UI scope that shows
        // the snackbar.
        l7.v_2.u(store.scope, null, null, new MessageStoreTask(store, selected, null, 1), 3);
        // The selection is replaced only after filtering; doing it first would make the filter
        // select against the new value.
        selectionState.setValue(p6.w_2.d);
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
            if (((ConversationItem) item).isConversation) {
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
        l7.v_2.u(coroutineScope, null, null, new androidx.lifecycle.m0_2(hostState, message, chatEventHandler, callback, null, 7), 3);
        return Unit.INSTANCE;
    }
  }
}
