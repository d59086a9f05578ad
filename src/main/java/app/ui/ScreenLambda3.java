/*
 * Holds every argument needed to call TrashScreenKt.ContactListSection and repeats that call each
 * time it is invoked with a composer and an integer, then returns Unit.INSTANCE. The constructor
 * captures fourteen values plus kind and code. invoke passes those values through unchanged,
 * together with p0 cast to Composer and two integers produced by updateChangedFlags.
 */
package app.ui;

import java.util.Set;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda3 implements Function2 {
    public final HomeState owner;
    public final LazyListState source;
    public final Set keys;
    public final boolean flag;
    public final Function0 onDone;
    public final Function1 onSelect;
    public final boolean enabled;
    public final Function1 onFirst;
    public final Function1 onSecond;
    public final kotlin.Triple spec;
    public final boolean active;
    public final String label;
    public final boolean visible;
    public final Function0 onClose;
    /**
     * Holds the constructor's code2 argument, which invoke feeds to updateChangedFlags for the last argument
     * of ContactListSection.
     */
    public final int code;
    public final int kind;

    public ScreenLambda3(HomeState owner, LazyListState source, Set keys,
            boolean flag, Function0 onDone, Function1 onSelect, boolean enabled,
            Function1 onFirst, Function1 onSecond, kotlin.Triple spec,
            boolean active, String label, boolean visible, Function0 onClose,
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
                Composer composer = (Composer) p0;
                ((Number) p1).intValue();
                // The first of the two trailing integers always comes from the same fixed
                // constant. The second comes from the stored code.
                int code = RecomposeScopeImplKt.updateChangedFlags(100663305);
                int code2 = RecomposeScopeImplKt.updateChangedFlags(this.code);
                TrashScreenKt.ContactListSection(owner, source, keys, flag, onDone, onSelect, enabled,
                        onFirst, onSecond, spec, active, label, visible, onClose, composer, code, code2);
                break;
            }
            case 1: {
                Composer composer2 = (Composer) p0;
                ((Number) p1).intValue();
                int code3 = RecomposeScopeImplKt.updateChangedFlags(100663305);
                int code4 = RecomposeScopeImplKt.updateChangedFlags(this.code);
                TrashScreenKt.ContactListSection(owner, source, keys, flag, onDone, onSelect, enabled,
                        onFirst, onSecond, spec, active, label, visible, onClose, composer2, code3, code4);
                break;
            }
            default: {
                Composer composer3 = (Composer) p0;
                ((Number) p1).intValue();
                int code5 = RecomposeScopeImplKt.updateChangedFlags(100663305);
                int code6 = RecomposeScopeImplKt.updateChangedFlags(this.code);
                TrashScreenKt.ContactListSection(owner, source, keys, flag, onDone, onSelect, enabled,
                        onFirst, onSecond, spec, active, label, visible, onClose, composer3, code5, code6);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
