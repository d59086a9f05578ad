/*
 * Click callback whose four Object slots change meaning with mode: mode 0 starts a
 * ChatSettingsWorker and a PrefetchCoroutine, mode 1 adds a Recipient built from a BackupGroup
 * address and a string, and other modes either open a contact message or toggle selection.
 */
package app.ui;

import app.filter.BackupGroup;
import java.util.List;

public final class NavigationActions implements b7.a_2 {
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
                l7.v_2.u(androidx.lifecycle.v0_2.h(((ChatSession) this.first)), null, null, new ChatSettingsWorker(((ChatSession) this.first), null, 4), 3);
                l7.v_2.u(((l7.t_2) this.second), null, null, new PrefetchCoroutine(((x0.d4_2) this.third), ((AppStrings) this.fourth), null, 8), 3);
                return o6.p_2.a;
            }
            case 1: {
                ActionHelper.addRecipient(((l1.r_2) this.third), ((b1.l1_2) this.fourth), new Recipient(((BackupGroup) this.first).address, ((String) this.second)));
                return o6.p_2.a;
            }
            default: {
                BackupGroup backupGroup = (BackupGroup) this.first;
                b1.l1_2 selection = (b1.l1_2) this.second;
                // An empty selection list means a tap opens the contact's message; once anything
                // is selected, the tap goes to toggleSelection instead.
                if (((List) selection.getValue()).isEmpty()) {
                    ActionHelper.openContactMessage(((b7.c_2) this.third), ((ContactsState) this.fourth), backupGroup);
                }
                else {
                    ActionHelper.toggleSelection(selection, backupGroup);
                }
                return o6.p_2.a;
            }
        }
    }
}
