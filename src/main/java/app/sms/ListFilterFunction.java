/*
 * Two functions chosen by mode. Mode 0 removes every ReactionEntry with the target's id from a
 * list. When flag is set, it returns p6.n_2.D0 applied to d7.a_2.I of the target and the filtered
 * list. Any other mode treats the target as x3_2 state, writes values onto a t2.l_2 receiver and
 * returns Unit.
 */
package app.sms;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.filter.ReactionEntry;

import x0.p3;
import x0.x3_2;

public final class ListFilterFunction implements Function1 {
    public final Object target;
    public final int mode;
    public final boolean flag;

    public ListFilterFunction(int mode, Object obj, boolean z) {
        this.mode = mode;
        this.flag = z;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Object target = this.target;
        boolean flag2 = this.flag;
        switch (mode) {
            case 0:
                ReactionEntry reactionEntry = (ReactionEntry) target;
                List l = (List) obj;
                List list = k4.t0_2.c("l", l);
                for (Object item : l) {
                    ReactionEntry reactionEntry2 = (ReactionEntry) item;
                    // Entries are matched by id only, so every entry sharing the target's id is
                    // dropped. Example: target id 9 and list ids [3, 9, 9] leave [3].
                    if (reactionEntry2.id == reactionEntry.id) {
                        continue;
                    }
                    list.add(item);
                }
                return flag2 ? p6.n_2.D0(d7.a_2.I(reactionEntry), list) : list;
            default:
                x3_2 state = (x3_2) target;
                t2.l_2 kebab = (t2.l_2) obj;
                Unit unit = Unit.INSTANCE;
                if (!flag2) {
                    kebab.d(t2.u_2.i, unit);
                }
                // The value of h() is multiplied by 100, passed through d7.a_2.W, then divided by
                // 100.0F before becoming text; if W returns 123, the string is "1.23".
                String s = String.valueOf(d7.a_2.W(state.c.h() * 100) / 100.0F);
                t2.x_2 property = t2.u_2.b;
                h7.h_2 kNProperty = t2.w_2.a[0];
                property.a(kebab, s);
                kebab.d(t2.k_2.h, new t2.a_2(null, new p3(state, 1)));
                // This mode always returns Unit, so the caller gets no list back.
                return unit;
        }
    }
}
