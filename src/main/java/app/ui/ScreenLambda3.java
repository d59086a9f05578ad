/*
 * Holds every argument needed to call TrashScreenKt.ContactListSection and repeats that call each
 * time it is invoked with a composer and an integer, then returns o6.p_2.a. The constructor
 * captures fourteen values plus kind and code. invoke passes those values through unchanged,
 * together with p0 cast to b1.u_2 and two integers produced by b1.b_2.B.
 */
package app.ui;

import java.util.Set;

public final class ScreenLambda3 implements b7.e_2 {
    public final HomeState owner;
    public final e0.z_2 source;
    public final Set keys;
    public final boolean flag;
    public final b7.a_2 onDone;
    public final b7.c_2 onSelect;
    public final boolean enabled;
    public final b7.c_2 onFirst;
    public final b7.c_2 onSecond;
    public final o6.n_2 spec;
    public final boolean active;
    public final String label;
    public final boolean visible;
    public final b7.a_2 onClose;
    /**
     * Holds the constructor's code2 argument, which invoke feeds to b1.b_2.B for the last argument
     * of ContactListSection.
     */
    public final int code;
    public final int kind;

    public ScreenLambda3(HomeState owner, e0.z_2 source, Set keys,
            boolean flag, b7.a_2 onDone, b7.c_2 onSelect, boolean enabled,
            b7.c_2 onFirst, b7.c_2 onSecond, o6.n_2 spec,
            boolean active, String label, boolean visible, b7.a_2 onClose,
            int code, int code2, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.source = source;
        this.keys = keys;
        this.flag = flag;
        this.onDone = onDone;
        this.onSelect = onSelect;
        this.enabled = enabled;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.spec = spec;
        this.active = active;
        this.label = label;
        this.visible = visible;
        this.onClose = onClose;
        this.code = code2;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // All three branches make the identical call, so any kind value renders the same section,
        // including values other than 0 and 1.
        switch (this.kind) {
            case 0: {
                // p1 is cast to Number and read, but its value is discarded. A non-Number p1
                // throws ClassCastException before anything is rendered.
                b1.u_2 composer = (b1.u_2) p0;
                ((Number) p1).intValue();
                // The first of the two trailing integers always comes from the same fixed
                // constant. The second comes from the stored code.
                int code = b1.b_2.B(100663305);
                int code2 = b1.b_2.B(this.code);
                TrashScreenKt.ContactListSection(owner, source, keys, flag, onDone, onSelect, enabled,
                        onFirst, onSecond, spec, active, label, visible, onClose, composer, code, code2);
                break;
            }
            case 1: {
                b1.u_2 composer2 = (b1.u_2) p0;
                ((Number) p1).intValue();
                int code3 = b1.b_2.B(100663305);
                int code4 = b1.b_2.B(this.code);
                TrashScreenKt.ContactListSection(owner, source, keys, flag, onDone, onSelect, enabled,
                        onFirst, onSecond, spec, active, label, visible, onClose, composer2, code3, code4);
                break;
            }
            default: {
                b1.u_2 composer3 = (b1.u_2) p0;
                ((Number) p1).intValue();
                int code5 = b1.b_2.B(100663305);
                int code6 = b1.b_2.B(this.code);
                TrashScreenKt.ContactListSection(owner, source, keys, flag, onDone, onSelect, enabled,
                        onFirst, onSecond, spec, active, label, visible, onClose, composer3, code5, code6);
                break;
            }
        }
        return o6.p_2.a;
    }
}
