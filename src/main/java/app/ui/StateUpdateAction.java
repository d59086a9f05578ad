/*
 * Holds one no-argument action whose behaviour is chosen by mode. Mode 0 rewrites a selection list
 * kept in a MutableState for a group of numbers. Mode 1 forwards to one of two callbacks. Any
 * other mode either launches a StateValueSetter through an ActionLauncher or sets a setting state to
 * AUTO_BACKUP. The flag picks the branch within each mode. The Object fields are cast per mode, so
 * the constructor must pair the right types with the mode.
 */
package app.ui;

import app.filter.BackupGroup;
import app.filter.BackupSetting;
import app.filter.PhoneNumbers2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateUpdateAction implements Function0 {
    public final int mode;
    public final boolean flag;
    public final Object value;
    public final Object state;
    public final Object target;

    /**
     * General constructor. Mode 0 expects value to be a String number and target a BackupGroup.
     * Modes above 1 expect value to be an ActionLauncher and target a MutableState.
     */
    public StateUpdateAction(boolean flag, Object value, MutableState state, Object target, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.value = value;
        this.state = state;
        this.target = target;
    }

    // Used for mode 1
    public StateUpdateAction(boolean flag, Function0 state, Function1 target, String value) {
        this.mode = 1;
        this.flag = flag;
        this.state = state;
        this.target = target;
        this.value = value;
    }

    @Override
    public Object invoke() {
        if (mode == 0) {
            // Updates the selected numbers for a group
            String number = (String) this.value;
            MutableState selectedItems = (MutableState) this.state;
            BackupGroup group = (BackupGroup) this.target;

            List newSelection;
            // With the flag set, every selected number that sameNumber matches against any of the
            // group's numbers is dropped. A group with no numbers drops nothing. For example,
            // selection [A, B] with a group holding a number equal to A gives [B].
            if (this.flag) {
                // Remove any existing selection that matches this group
                List current = (List) selectedItems.getValue();
                Iterable filtered = current;
                ArrayList dest = new ArrayList();
                outer:
                for (Object element : filtered) {
                    String phone = (String) element;
                    List numbers = group.getNumbers();
                    if (!numbers.isEmpty()) {
                        Iterator iterator = numbers.iterator();
                        while (iterator.hasNext()) {
                            if (PhoneNumbers2.sameNumber((String) iterator.next(), phone)) {
                                // Jumping to the labelled outer loop skips the add for this
                                // element as soon as one match is found.
                                continue outer;
                            }
                        }
                    }
                    dest.add(element);
                }
                newSelection = dest;
            } else {
                List current = (List) selectedItems.getValue();
                // Without the flag, the new list is whatever CollectionsKt.plus
                // returns for the current selection and this number.
                List filtered = CollectionsKt.plus(current, number);
                newSelection = filtered;
            }

            // A list object is always written back to the state, in both branches.
            selectedItems.setValue(newSelection);
            return Unit.INSTANCE;
        }

        if (mode == 1) {
            // Mode 1: Function0/Function1 target
            Function0 callback = (Function0) this.state;
            Function1 valueCallback = (Function1) this.target;
            String value = (String) this.value;
            // The flag alone decides the target: the plain callback when set, otherwise the value
            // callback receiving the stored string.
            if (this.flag) {
                callback.invoke();
            } else {
                valueCallback.invoke(value);
            }
            return Unit.INSTANCE;
        }

        ActionLauncher launcher = (ActionLauncher) this.value;
        MutableState pendingState = (MutableState) this.state;
        MutableState settingState = (MutableState) this.target;
        if (this.flag) {
            launcher.launch(new StateValueSetter(pendingState, 28));
        } else {
            settingState.setValue(BackupSetting.AUTO_BACKUP);
        }
        return Unit.INSTANCE;
    }
}
