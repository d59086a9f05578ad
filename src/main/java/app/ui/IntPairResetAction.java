/*
 * Two-argument callback that takes two Integers. It writes the first into first and the second
 * into second through i(), then sets flag to false. Every kind runs the same three steps in the
 * same order, so kind has no effect on the result.
 */
package app.ui;

import kotlin.Unit;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;

public final class IntPairResetAction implements Function2
   {

    public final int kind;

    public final MutableIntState first;
    public final MutableIntState second;

    public final MutableState flag;

    public IntPairResetAction(MutableIntState incrementState, MutableIntState stri, MutableState incrementFlag, int kind) {
        this.kind = kind;
        this.first = incrementState;
        this.second = stri;
        this.flag = incrementFlag;
    }
    @Override

    public final Object invoke(Object tag, Object request) {
        int kind = this.kind;
        // Both casts run before the switch, so a non-Integer argument throws ClassCastException
        // and a null throws NullPointerException before any state is written.
        int p = (Integer)tag;
        int p2 = (Integer)request;
        switch (kind) {
            case 0:
                first.setIntValue(p);
        second.setIntValue(p2);
        flag.setValue(Boolean.FALSE);
                break;
            case 1:
                first.setIntValue(p);
        second.setIntValue(p2);
        flag.setValue(Boolean.FALSE);
                break;
            default:
                first.setIntValue(p);
        second.setIntValue(p2);
        flag.setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }

}
