/*
 * Applies one of ten fixed changes to a single int state chosen by id, reading it with h() and
 * writing it with i().
 */
package app.ui;

/** Changes an int state; {@code id} selects the change. */
public final class CounterAction implements b7.a_2 {
    public final int id;
    public final b1.r1_2 counter;

    public CounterAction(b1.r1_2 counter, int id) {
        this.id = id;
        this.counter = counter;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                b1.r1_2 counter = this.counter;
                // Branches 0 and 8 subtract one with no lower bound, so a value of 0 becomes -1.
                counter.i(counter.h() - 1);
                return o6.p_2.a;
            case 1:
                b1.r1_2 counter2 = this.counter;
                // Branch 1 and the default add one with no upper bound.
                counter2.i(counter2.h() + 1);
                return o6.p_2.a;
            case 2:
                b1.r1_2 counter3 = this.counter;
                // Branch 2 subtracts only above zero: 1 becomes 0, and 0 stays 0.
                if (counter3.h() > 0) {
                    counter3.i(counter3.h() - 1);
                }
                return o6.p_2.a;
            case 3:
                // Branches 3 to 7 overwrite the value without reading it: 3 and 5 store 0, 4 and 6
                // store 1, and 7 stores 2.
                this.counter.i(0);
                return o6.p_2.a;
            case 4:
                this.counter.i(1);
                return o6.p_2.a;
            case 5:
                this.counter.i(0);
                return o6.p_2.a;
            case 6:
                this.counter.i(1);
                return o6.p_2.a;
            case 7:
                this.counter.i(2);
                return o6.p_2.a;
            case 8:
                b1.r1_2 counter4 = this.counter;
                counter4.i(counter4.h() - 1);
                return o6.p_2.a;
            default:
                b1.r1_2 counter5 = this.counter;
                counter5.i(counter5.h() + 1);
                return o6.p_2.a;
        }
    }
}
