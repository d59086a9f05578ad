/*
 * Applies one of ten fixed changes to a single int state chosen by id, reading it with h() and
 * writing it with i().
 */
package app.ui;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Changes an int state; {@code id} selects the change. */
public final class CounterAction implements Function0 {
    public final int id;
    public final MutableIntState counter;

    public CounterAction(MutableIntState counter, int id) {
        this.id = id;
        this.counter = counter;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                MutableIntState counter = this.counter;
                // Branches 0 and 8 subtract one with no lower bound, so a value of 0 becomes -1.
                counter.setIntValue(counter.getIntValue() - 1);
                return Unit.INSTANCE;
            case 1:
                MutableIntState counter2 = this.counter;
                // Branch 1 and the default add one with no upper bound.
                counter2.setIntValue(counter2.getIntValue() + 1);
                return Unit.INSTANCE;
            case 2:
                MutableIntState counter3 = this.counter;
                // Branch 2 subtracts only above zero: 1 becomes 0, and 0 stays 0.
                if (counter3.getIntValue() > 0) {
                    counter3.setIntValue(counter3.getIntValue() - 1);
                }
                return Unit.INSTANCE;
            case 3:
                // Branches 3 to 7 overwrite the value without reading it: 3 and 5 store 0, 4 and 6
                // store 1, and 7 stores 2.
                this.counter.setIntValue(0);
                return Unit.INSTANCE;
            case 4:
                this.counter.setIntValue(1);
                return Unit.INSTANCE;
            case 5:
                this.counter.setIntValue(0);
                return Unit.INSTANCE;
            case 6:
                this.counter.setIntValue(1);
                return Unit.INSTANCE;
            case 7:
                this.counter.setIntValue(2);
                return Unit.INSTANCE;
            case 8:
                MutableIntState counter4 = this.counter;
                counter4.setIntValue(counter4.getIntValue() - 1);
                return Unit.INSTANCE;
            default:
                MutableIntState counter5 = this.counter;
                counter5.setIntValue(counter5.getIntValue() + 1);
                return Unit.INSTANCE;
        }
    }
}
