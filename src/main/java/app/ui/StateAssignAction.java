/*
 * Writes into a MutableState from a bound Conversation when run as a no-argument action. Mode 0
 * stores the conversation's first address, and every other mode stores the conversation object
 * itself. The state must therefore accept a String or a Conversation to match the chosen mode.
 */
package app.ui;

import app.filter.Conversation;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateAssignAction implements Function0 {
    public final int mode;
    public final Conversation value;
    public final MutableState state;

    public StateAssignAction(Conversation value, MutableState state, int mode) {
        this.mode = mode;
        this.value = value;
        this.state = state;
    }

    @Override
    public Object invoke() {
        int mode = this.mode;

        switch (mode) {
            case 0:
                // Lambda: Assign firstAddress of conversation entry to state
                MutableState state1 = this.state;
                Conversation entry1 = this.value;

                String firstAddress = entry1.firstAddress();

                state1.setValue(firstAddress);
                break;
            default:
                // Lambda: Assign conversation object to state
                MutableState state2 = this.state;
                Conversation entry2 = this.value;
                state2.setValue(entry2);
                break;
        }
        return Unit.INSTANCE;
    }
}
