/*
 * Click callback whose four Object slots change meaning with mode: mode 0 starts a
 * ChatSettingsWorker and a PrefetchCoroutine, mode 1 adds a Recipient built from a BackupGroup
 * address and a string, and other modes either open a contact message or toggle selection.
 */
package app.ui;

import app.filter.BackupGroup;
import java.util.List;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class NavigationActions implements Function0 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int mode;

    /**
     * Parameter names fit only some modes; invoke casts each slot according to mode, so the caller
     * must supply matching types or a ClassCastException follows.
     */
    public NavigationActions(Object id, Object onToggle, Object selectedFolders, Object contacts,
            int mode) {
        this.mode = mode;
        this.first = id;
        this.second = onToggle;
        this.third = selectedFolders;
        this.fourth = contacts;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                BuildersKt.launch(ViewModelKt.getViewModelScope(((ConversationViewModel) this.first)), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChatSettingsWorker(((ConversationViewModel) this.first), 4));
                BuildersKt.launch(((CoroutineScope) this.second), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PrefetchCoroutine(((SnackbarHostState) this.third), ((AppStrings) this.fourth), null, 8));
                return Unit.INSTANCE;
            }
            case 1: {
                ActionHelper.addRecipient(((SnapshotStateList) this.third), ((MutableState) this.fourth), new Recipient(((BackupGroup) this.first).getName(), ((String) this.second)));
                return Unit.INSTANCE;
            }
            default: {
                BackupGroup backupGroup = (BackupGroup) this.first;
                MutableState selection = (MutableState) this.second;
                // An empty selection list means a tap opens the contact's message; once anything
                // is selected, the tap goes to toggleSelection instead.
                if (((List) selection.getValue()).isEmpty()) {
                    TrashScreenKt.openContactMessage(((Function1) this.third), ((MessagesViewModel2) this.fourth), backupGroup);
                }
                else {
                    TrashScreenKt.toggleSelection(selection, backupGroup);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
