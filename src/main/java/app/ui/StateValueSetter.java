/*
 * No-argument callback that writes one fixed value, chosen by kind, into the single holder it was
 * given. Most kinds store TRUE, FALSE, null, an Integer 0 or 1, or the string "preview". Kind 2
 * flips the current Boolean, and kinds 13 and 15 go through TrashScreenKt.setToggleValue with
 * false and true. Nothing here checks that the stored value's type matches what the holder held
 * before.
 */
package app.ui;

import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class StateValueSetter implements Function0
  {


    public final MutableState state;

    public final int kind;

    public StateValueSetter(MutableState onClose, int kind) {
        this.kind = kind;
        this.state = onClose;
    }
    @Override

    public final Object invoke() {
        switch (kind) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                break;
            case 1:
                this.state.setValue(Boolean.FALSE);
                break;
            case 2:
                MutableState s = this.state;
                // Kind 2 reads before it writes, so the holder must already contain a Boolean. The
                // cast rejects other types, and the negation throws NullPointerException on null.
                // For example, false becomes true and true becomes false.
                Boolean requesting = (Boolean) s.getValue();
                s.setValue(!requesting);
                break;
            case 3:
                this.state.setValue(Boolean.FALSE);
                break;
            case 4:
                // Kinds 4 and 5 store Integers, so the same class also drives holders that carry
                // numbers.
                Integer IntValue = 1;
                this.state.setValue(IntValue);
                break;
            case 5:
                Integer ZeroValue = 0;
                this.state.setValue(ZeroValue);
                break;
            case 6:
                this.state.setValue(EmptyList.INSTANCE);
                break;
            case 7:
                this.state.setValue(Boolean.TRUE);
                break;
            case 8:
                this.state.setValue(Boolean.FALSE);
                break;
            case 9:
                this.state.setValue(null);
                break;
            case 10:
                this.state.setValue(null);
                break;
            case 11:
                this.state.setValue(null);
                break;
            case 12:
                this.state.setValue(Boolean.FALSE);
                break;
            case 13:
                TrashScreenKt.setToggleValue(this.state, false);
                break;
            case 14:
                this.state.setValue(Boolean.FALSE);
                break;
            case 15:
                TrashScreenKt.setToggleValue(this.state, true);
                break;
            case 16:
                this.state.setValue(Boolean.FALSE);
                break;
            case 17:
                this.state.setValue(null);
                break;
            case 18:
                this.state.setValue(null);
                break;
            case 19:
                this.state.setValue(null);
                break;
            case 20:
                this.state.setValue(Boolean.FALSE);
                break;
            case 21:
                this.state.setValue(Boolean.TRUE);
                break;
            case 22:
                this.state.setValue(null);
                break;
            case 23:
                this.state.setValue("preview");
                break;
            case 24:
                this.state.setValue(Boolean.FALSE);
                break;
            case 25:
                this.state.setValue(Boolean.TRUE);
                break;
            case 26:
                this.state.setValue(Boolean.TRUE);
                break;
            case 27:
                this.state.setValue(Boolean.FALSE);
                break;
            case 28:
                this.state.setValue(Boolean.FALSE);
                break;
            // Any kind outside 0 to 28, including negative kinds, lands here and stores FALSE.
            default:
                this.state.setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }

}
