/*
 * Repeats one of two rendering calls with captured strings, flags and a callback. The constructor
 * overload used decides which call. The two nine-argument constructors differ in parameter order
 * and callback type: the one taking Function0 sets kind 1, for TrashScreenKt.SettingsItem, and the
 * one taking Function1 sets kind 0, for ActionBar.renderField.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SetterLambda implements Function2 {
    public final int kind;
    public final String title;
    public final String text;
    public final String hint;
    public final boolean flag;
    public final boolean flag2;
    public final boolean flag3;
    /**
     * Declared as Function so either callback type can be stored. invoke casts it back to the type
     * its kind's constructor accepted, so kind and callback always stay matched.
     */
    public final Function callback;
    public final int mask;
    public final int code;

    public SetterLambda(String title, String text, String hint, boolean flag,
            boolean flag2, boolean flag3, Function0 callback, int mask, int code) {
        // Arguments arrive in the order title, text, hint, flag here, while the other constructor
        // places flag and the callback before hint.
        this.kind = 1;
        this.title = title;
        this.text = text;
        this.hint = hint;
        this.flag = flag;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.callback = callback;
        this.mask = mask;
        this.code = code;
    }

    public SetterLambda(String title, String text, boolean flag, Function1 callback,
            String hint, boolean flag2, boolean flag3, int mask, int code) {
        this.kind = 0;
        this.title = title;
        this.text = text;
        this.flag = flag;
        this.callback = callback;
        this.hint = hint;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.mask = mask;
        this.code = code;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                final String title = this.title;
                final String text = this.text;
                final boolean flag = this.flag;
                final Function1 onChange = (Function1) this.callback;
                final String hint = this.hint;
                final boolean flag2 = this.flag2;
                final boolean flag3 = this.flag3;
                final Composer composer = (Composer) p0;
                // mask | 1 sets the lowest bit before updateChangedFlags, and code is passed unchanged. p1
                // is never read in either branch.
                final int changed = RecomposeScopeImplKt.updateChangedFlags(this.mask | 1);
                final int code = this.code;
                ActionBar.renderField(title, text, flag, onChange, hint, flag2, flag3, composer, changed, code);
                break;
            }
            default: {
                final String title = this.title;
                final String text = this.text;
                final String hint = this.hint;
                final boolean flag = this.flag;
                final boolean flag2 = this.flag2;
                final boolean flag3 = this.flag3;
                final Function0 onClick = (Function0) this.callback;
                final Composer composer = (Composer) p0;
                final int changed = RecomposeScopeImplKt.updateChangedFlags(this.mask | 1);
                final int code = this.code;
                // Only the Function0 constructor leads here, since the constructors set kind to 0 or
                // 1 only.
                TrashScreenKt.SettingsItem(title, text, hint, flag, flag2, flag3, onClick, composer, changed, code);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
